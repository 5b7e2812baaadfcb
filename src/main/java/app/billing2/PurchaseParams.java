/*
 * A mutable bag of purchase settings: account and profile ids, an item list, details, a launcher,
 * and personalization and pending flags.
 */
package app.billing2;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public final class PurchaseParams
{
    public String accountId;
    public ArrayList items;
    public boolean offerPersonalized;
    public androidx.activity.result.j_2 launcher;
    public zzu details;
    public String profileId;
    public boolean pending;
}
