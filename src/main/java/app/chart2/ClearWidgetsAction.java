/*
 * A no-argument function that, when invoked, shows an alert dialog asking to clear widgets. It
 * reads the title, message and both button labels from the AboutApp fragment's resources and
 * checks each one for null. It then gives the dialog helper a DeferredAction that carries the
 * widget map, the preference store and a new WidgetUpdater, so that work runs only when the dialog
 * calls the action.
 */
package app.chart2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.auth.WidgetUpdater;
import app.dialog.DeferredAction;
import app.growth.AppUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.prefs.PreferenceStore;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.WidgetMap;
import com.syterel.childgrowthtracker.ui.AboutApp;

import kotlin.jvm.functions.Function0;

public final class ClearWidgetsAction extends Lambda implements Function0 {
   public final Context context;
   public final AboutApp aboutApp;
   public final WidgetMap widgetMap;
   public final PreferenceStore preferenceStore;

   @Override
   public final Object invoke() {
      // A new WidgetUpdater is made on every invoke, bound to the stored context rather than to
      // the fragment.
      WidgetUpdater widgetUpdater = new WidgetUpdater(this.context);
      Context dialogContext = this.context;
      Fragment fragment = this.aboutApp;
      String title = fragment.getString(R.string.clear_widgets_title);
      AppUtils.checkNotNullWithSuffix(title, "getString(R.string.clear_widgets_title)");
      String message = fragment.getString(R.string.clear_widgets_message);
      AppUtils.checkNotNullWithSuffix(message, "getString(R.string.clear_widgets_message)");
      String clear = fragment.getString(R.string.clear);
      AppUtils.checkNotNullWithSuffix(clear, "getString(R.string.clear)");
      String cancel = fragment.getString(R.string.cancel);
      AppUtils.checkNotNullWithSuffix(cancel, "getString(R.string.cancel)");
      // The second callback only returns Unit, so that choice has no effect; the dialog uses the
      // stored context, not the fragment's.
      androidx.lifecycle.AppUtils.showAlertDialog(dialogContext, title, message, clear, cancel, new DeferredAction(this.widgetMap, 7, this.preferenceStore, widgetUpdater), () -> Unit.INSTANCE, true, 1);
      return Unit.INSTANCE;
   }

   public ClearWidgetsAction(Context context, AboutApp aboutApp, WidgetMap widgetMap, PreferenceStore preferenceStore) {
      super(0);
      this.context = context;
      this.aboutApp = aboutApp;
      this.widgetMap = widgetMap;
      this.preferenceStore = preferenceStore;
   }

}
