/*
 * Holds a billing response code and debug message as public mutable fields, and toString joins
 * both into one labelled string.
 */
package app.billing2;

import com.google.android.gms.internal.play_billing.zzb;

import resource.Checks;
import results.ResultBuilder;

public final class BillingResult {
    public static ResultBuilder newBuilder() {
        return new ResultBuilder();
    }

    @Override
    public String toString() {
        return Checks.concat("Response Code: ", zzb.zzg(responseCode), ", Debug Message: ", debugMessage);
    }

    public int responseCode;
    public String debugMessage;
}
