/*
 * Wraps one of nine deferred actions as a zero-argument Kotlin function. The constructor captures
 * an int kind and three untyped values, and invoke runs perform, which casts the values to what
 * that kind expects and acts on them. The kinds refresh the report label, add measurements, record
 * a child photo URL, queue encrypted or plain preference writes, remove widgets and delete a
 * child. A value of the wrong type for its kind fails with ClassCastException when the action
 * runs, not when it is built.
 */
package app.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.WidgetMap;
import com.syterel.childgrowthtracker.ui.ChildList;

import app.auth.EncryptedPreferences;
import app.auth.PlainPreferences;
import app.auth.WidgetUpdater;
import app.growth.AppUtils;
import app.growth.PhotoCacheManager;
import app.growth.ServiceLocator;
import app.growth.WidgetMapStore;
import app.settings.GenericMapSerializer;
import app.viewmodel.ChildListViewModel;
import app.data.ChildListSettingsListener;
import growth.chart.ChartPoint;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.Json;

// A deferred block; kind selects which action runs on the captured values.
public final class DeferredAction extends Lambda implements Function0 {
    /**
     * The meaning and type of first, second and third depend on kind; see the matching case in
     * perform.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Argument order is first, kind, second, third; super(0) declares the arity of zero that
     * Function0 requires.
     */
    public DeferredAction(Object first, int kind, Object second, Object third) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        // Each branch calls perform and returns Unit, including default for any kind outside 0 to
        // 7, so the result carries no value.
        switch (kind) {
            case 0:
                perform();
                return Unit.INSTANCE;
            case 1:
                perform();
                return Unit.INSTANCE;
            case 2:
                perform();
                return Unit.INSTANCE;
            case 3:
                perform();
                return Unit.INSTANCE;
            case 4:
                perform();
                return Unit.INSTANCE;
            case 5:
                perform();
                return Unit.INSTANCE;
            case 6:
                perform();
                return Unit.INSTANCE;
            case 7:
                perform();
                return Unit.INSTANCE;
            default:
                perform();
                return Unit.INSTANCE;
        }
    }

    /**
     * The default branch handles kind 8.
     */
    public final void perform() {
        switch (kind) {
            case 0: {
                TextView label = (TextView)((com.syterel.childgrowthtracker.databinding.ReportDialogBinding)first).chartsToIncludeLabel;
                ReportDialog reportDialog = (ReportDialog)second;
                Activity activity = (Activity)third;
                ChartDialogs reportCompanion = ReportDialog.Companion;
                label.setText(reportDialog.describeSelectedCharts(activity));
                return;
            }
            case 1: {
                List values = (List)first;
                // An empty list skips the manager call entirely.
                if (!values.isEmpty()) {
                    ((ChildRecordManager)second).addMeasurements((String)third, values);
                }
                return;
            }
            case 2: {
                PhotoCacheManager cache = (PhotoCacheManager)first;
                Set childIds = cache.childIds;
                String id = (String)second;
                // The id is added to the set first; a duplicate id leaves the set unchanged but
                // still gets a new key below.
                childIds.add(id);
                Map photoKeys = cache.photoKeys;
                ServiceLocator.getAuth();
                // The photo key is the current time in milliseconds as text, so each call replaces
                // the previous key for that child.
                photoKeys.put(id, String.valueOf(System.currentTimeMillis()));
                String key = "photoURL_" + id;
                String url = (String)third;
                // The URL is stored under "photoURL_" plus the id, for example "photoURL_abc" for
                // id "abc".
                cache.prefs.putString(key, url, true);

                // Listeners are told only after the set, map and preference are updated, so each
                // sees the new URL.
                for (ChildListSettingsListener listener : (HashSet<ChildListSettingsListener>)cache.listeners) {
                    listener.onPhotoChanged(id);
                }
                return;
            }
            case 3: {
                EncryptedPreferences prefs = (EncryptedPreferences)first;
                SharedPreferences.Editor editor = prefs.editor;
                // With no editor the write is skipped without error; kinds 4 to 6 follow the same
                // rule.
                if (editor != null) {
                    String key = (String)second;
                    // The stored key is the result of e_2.n0 on key, while encrypt receives the
                    // untransformed key.
                    editor.putString(com.bumptech.glide.e_2.n0(key), prefs.encrypt(key, (String)third));
                }
                return;
            }
            case 4: {
                EncryptedPreferences prefs = (EncryptedPreferences)first;
                SharedPreferences.Editor editor = prefs.editor;
                if (editor != null) {
                    String key = (String)second;
                    String storedKey = com.bumptech.glide.e_2.n0(key);
                    // The set becomes a list wrapped as a map with one "data" entry; for example
                    // {"a","b"} encodes as a "data" key holding a two-element list, and that JSON
                    // text is then encrypted.
                    Set original = (Set)third;
                    AppUtils.checkParameterNotNull(original, "original");
                    List list = CollectionsKt.toList((Iterable)original);
                    Map map = MapsKt.mapOf(new Pair("data", list));
                    editor.putString(storedKey, prefs.encrypt(key, Json.Default.encodeToString(GenericMapSerializer.INSTANCE, map)));
                }
                return;
            }
            case 5: {
                SharedPreferences.Editor editor = ((PlainPreferences)first).editor;
                if (editor != null) {
                    // Stored under the raw key with no key transformation or encryption.
                    editor.putString((String)second, (String)third);
                }
                return;
            }
            case 6: {
                SharedPreferences.Editor editor = ((PlainPreferences)first).editor;
                if (editor != null) {
                    editor.putStringSet((String)second, (Set)third);
                }
                return;
            }
            case 7: {
                WidgetMap map = (WidgetMap)first;
                // The map's keys are the widget ids; they are copied into a list so the same ids
                // can feed both calls below.
                ArrayList widgetIDs = new ArrayList<>((Collection)map.widgetChildIds.keySet());
                int size = widgetIDs.size();
                int[] widgetIDArray = new int[size];

                // Unboxes each id into the int array that removeWidgets takes; keys 12 and 40 give
                // {12, 40}.
                for (int i = 0; i < size; i++)
                    widgetIDArray[i] = ((Number)widgetIDs.get(i)).intValue();

                PreferenceStore mapStore = (PreferenceStore)second;
                // Stored widget entries are removed before the widgets are refreshed with the same
                // ids.
                WidgetMapStore.removeWidgets(mapStore, widgetIDArray);
                ((WidgetUpdater)third).updateWidgets(widgetIDs);
                return;
            }
            default: {
                ChildList childList = (ChildList)first;
                ChildListViewModel viewModel = childList.viewModel;
                // A view model that is not yet set raises the uninitialized error instead of
                // continuing.
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                String id = ((ChartPoint)second).child.id;
                AppUtils.checkParameterNotNull(id, "id");
                // The child is deleted before the list is loaded again.
                viewModel.repository.removeChild(id);
                childList.reload();
                // Duration 1 is Toast.LENGTH_LONG; the message text comes from third.
                Toast.makeText(childList, (String)third, 1).show();
                return;
            }
        }
    }
}
