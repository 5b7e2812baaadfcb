/*
 * Receives the results of two kinds of activity-result launchers on the add-child screen, chosen
 * by the action code. Code 0 gets a permission grant as a Boolean and either continues through
 * onPermissionGranted or shows a short toast. Any other code gets an ActivityResult and, on
 * success, loads a thumbnail from the returned URI in the view model's scope.
 */
package app.chart2;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.AddChild;

import app.viewmodel.ChildDetailViewModel;
import app.viewmodel.LoadThumbnailTask;
import androidx.lifecycle.ViewModelKt;
import app.growth.AppUtils;

public final class AddChildResultHandler implements ActivityResultCallback {
    public final int action;
    public final AddChild activity;

    public AddChildResultHandler(AddChild addChild, int action) {
        this.action = action;
        this.activity = addChild;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Uri data;
        int action = this.action;
        AddChild activity = this.activity;
        switch (action) {
            case 0:
                // This cast holds only when this instance is registered for a permission request;
                // every other code expects an ActivityResult.
                Boolean isGranted = (Boolean) obj;
                AppUtils.checkParameterNotNull(activity, "this$0");
                AppUtils.checkNotNullWithSuffix(isGranted, "granted");
                if (isGranted.booleanValue()) {
                    activity.onPermissionGranted();
                    return;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, activity.getString(R.string.permission_denied), 0).show();
                    return;
                }
            default:
                ActivityResult result = (ActivityResult) obj;
                AppUtils.checkParameterNotNull(activity, "this$0");
                // -1 is Activity.RESULT_OK
                if (result.getResultCode() == -1) {
                    ChildDetailViewModel viewModel = activity.getViewModel();
                    Intent intent = result.getData();
                    if (intent != null) {
                        // With no returned Intent the URI is null, and it is still passed to
                        // LoadThumbnailTask.
                        data = intent.getData();
                    } else {
                        data = null;
                    }
                    AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, new LoadThumbnailTask(viewModel, data, null), 2);
                    return;
                }
                // Any other result code, such as a cancel, loads nothing.
                return;
        }
    }
}
