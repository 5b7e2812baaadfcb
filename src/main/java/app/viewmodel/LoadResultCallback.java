/*
 * One callback class with two uses, chosen by an integer id given at construction together with
 * two captured objects. Id 0 receives a decoded Bitmap for a ChildDetailViewModel, using a
 * Context, and publishes it as the photo drawable. Any other id receives a map from uid to email,
 * fills in emails on the captured IndividualShare map and records them on a SharingViewModel, then
 * marks sharing as loaded.
 */
package app.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import app.chart3.BitmapDecoder;
import app.drawable.compat.PhotoDrawable;
import app.growth.AppUtils;
import com.syterel.childgrowthtracker.growthcore.IndividualShare;
import growth.chart.LoadState;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class LoadResultCallback extends Lambda implements Function1 {
    public final Object $c;
    public final Object $this_loadThumbnail;
    public final int $r8$classId;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        Object obj2 = this.$this_loadThumbnail;
        Object obj3 = this.$c;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                ChildDetailViewModel childDetailViewModel = (ChildDetailViewModel) obj2;
                // The bitmap is stored even when null, so a null result clears the photo and sets
                // the LiveData to null.
                childDetailViewModel.photo = bitmap;
                PhotoDrawable photoDrawable = null;
                if (bitmap != null) {
                    Resources resources = ((Context) obj3).getResources();
                    AppUtils.checkNotNullWithSuffix(resources, "c.resources");
                    childDetailViewModel.calculator.getClass();
                    photoDrawable = BitmapDecoder.createDrawable(resources, bitmap);
                    photoDrawable.configure();
                    // Only a decoded bitmap marks the photo as pending save.
                    childDetailViewModel.isPendingSave = true;
                }
                // setValue must be called on the main thread, so this branch has to run there.
                childDetailViewModel.photoLiveData.setValue(photoDrawable);
                return unit;
            default:
                Map map = (Map) obj;
                AppUtils.checkParameterNotNull(map, "emails");
                Map map2 = (Map) obj2;
                // Shares that are null or whose uid is missing from the emails map are skipped; a
                // uid mapped to null gets an empty email.
                for (String str : (Set<String>) map2.keySet()) {
                    IndividualShare share = (IndividualShare) map2.get(str);
                    if (share != null) {
                        String shareUid = share.uid;
                        if (map.containsKey(shareUid)) {
                            String shareEmail = (String) map.get(shareUid);
                            if (shareEmail == null) {
                                shareEmail = "";
                            }
                            share.email = shareEmail;
                            SharingViewModel sharingViewModel = (SharingViewModel) obj3;
                            sharingViewModel.sharedChildren.add(shareEmail);
                            String email = share.email;
                            IndividualShare individualShare = new IndividualShare(share);
                            // A copy is stored keyed by email, so two shares with the same email
                            // leave only the later one.
                            sharingViewModel.sharesByUid.put(email, individualShare);
                        }
                    }
                }
                SharingViewModel sharingViewModel2 = (SharingViewModel) obj3;
                sharingViewModel2.loading.setValue(LoadState.LOADED);
                sharingViewModel2.userEmails.setValue(sharingViewModel2.sharedChildren);
                // The loading state, email list and loaded flag are set once, after all shares,
                // even when none matched.
                sharingViewModel2.loaded = true;
                return unit;
        }
    }

    public LoadResultCallback(int i, Object obj, Object obj2) {
        super(1);
        this.$r8$classId = i;
        this.$this_loadThumbnail = obj;
        this.$c = obj2;
    }
}
