/*
 * Receives an activity result for an AccountSettings screen and passes its result code and data
 * Intent to SignInHelper.handleSignInResult, along with an AccountSettingsAction2 built for the
 * same screen. The kind set at construction only picks the int, 0 or 1, that the action is created
 * with. Both branches otherwise run the same steps.
 */
package app.chart2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chart3.SignInHelper;
import app.growth.AppUtils;

import com.syterel.childgrowthtracker.ui.AccountSettings;

public final class AccountSettingsResultCallback implements ActivityResultCallback {
    /**
     * Kind 0 builds the follow-up action with 0. Any other value goes to the default branch and
     * builds it with 1.
     */
    public final int kind;
    public final AccountSettings settings;

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        AccountSettings accountSettings = this.settings;
        switch (kind) {
            case 0: {
                // The cast assumes the launcher delivers an ActivityResult; any other object
                // throws ClassCastException here.
                ActivityResult result = (ActivityResult) obj;
                int requestCode = AccountSettings.requestCode;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                int resultCode = result.getResultCode();
                AccountSettingsAction2 accountSettingsAction2 = new AccountSettingsAction2(accountSettings, 0);
                // The helper gets the screen, the raw result code and the possibly null data
                // Intent, and deals with each outcome itself.
                SignInHelper.handleSignInResult(accountSettings, resultCode, result.getData(), accountSettingsAction2);
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                int requestCode = AccountSettings.requestCode;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                int resultCode = result.getResultCode();
                // This is the same as kind 0 except that the action receives 1.
                AccountSettingsAction2 accountSettingsAction2 = new AccountSettingsAction2(accountSettings, 1);
                SignInHelper.handleSignInResult(accountSettings, resultCode, result.getData(), accountSettingsAction2);
                return;
            }
        }
    }

    public AccountSettingsResultCallback(AccountSettings accountSettings2, int kind) {
        this.kind = kind;
        this.settings = accountSettings2;
    }
}
