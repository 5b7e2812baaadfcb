/*
 * Adapts AccountSettings.updateAccount to a two-argument Kotlin function so AccountUpdateDialog
 * can hand over the submitted name and email; invoke casts both arguments to String and passes
 * them to onAccountSubmitted.
 */
package app.chart2;

import com.syterel.childgrowthtracker.ui.AccountSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.growth.AppUtils;
import kotlin.jvm.internal.Lambda;

public final class AccountUpdateListener extends Lambda implements Function2 {
    /**
     * Stored but not acted on: every mode takes the same path in onAccountSubmitted and invoke.
     */
    public final int mode;
    public final AccountSettings settings;

    public AccountUpdateListener(AccountSettings accountSettings, int n10) {
        super(2);
        this.mode = n10;
        this.settings = accountSettings;
    }

    /**
     * The parameter named accountSettings holds the email; both strings are null-checked before
     * updateAccount receives the screen, the name and the email.
     */
    public final void onAccountSubmitted(String string2, String accountSettings) {
        int n10 = this.mode;
        String string3 = "name";
        String string4 = "email";
        AccountSettings accountSettings2 = this.settings;
        switch (n10) {
            default: {
                AppUtils.checkParameterNotNull(string2, string3);
                AppUtils.checkParameterNotNull(accountSettings, string4);
                AccountSettings.updateAccount(accountSettings2, string2, accountSettings);
                return;
            }
            case 0: 
        }
        AppUtils.checkParameterNotNull(string2, string3);
        AppUtils.checkParameterNotNull(accountSettings, string4);
        AccountSettings.updateAccount(accountSettings2, string2, accountSettings);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n10 = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (n10) {
            default: {
                this.onAccountSubmitted((String)object, (String)object2);
                return unit;
            }
            case 0: 
        }
        this.onAccountSubmitted((String)object, (String)object2);
        return unit;
    }
}
