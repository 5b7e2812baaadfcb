/*
 * No-argument action for the ManagePurchases screen. Variant 0 calls com.bumptech.glide.c_2.V with
 * the activity and a fixed string, then finishes the activity. Any other variant only finishes.
 * The outer and inner switches test the same variant, so only the inner switch decides what runs.
 */
package app.chart2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.syterel.childgrowthtracker.ui.ManagePurchases;

import kotlin.jvm.functions.Function0;

public final class PurchaseAction extends Lambda implements Function0 {
  public final int variant;
  public final ManagePurchases purchases;

  public PurchaseAction(ManagePurchases managePurchases, int i) {
    super(0);
    this.variant = i;
    this.purchases = managePurchases;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    int i = this.variant;
    ManagePurchases managePurchases = this.purchases;
    switch (i) {
      case 0:
        switch (i) {
          case 0:
            // This call runs before finish, while the activity is still alive.
            com.bumptech.glide.c_2.V(managePurchases, "com.syterel.childgrowthtracker.pro");
            managePurchases.finish();
            break;
          default:
            managePurchases.finish();
            break;
        }
        return unit;
      default:
        switch (i) {
          case 0:
            com.bumptech.glide.c_2.V(managePurchases, "com.syterel.childgrowthtracker.pro");
            managePurchases.finish();
            break;
          default:
            managePurchases.finish();
            break;
        }
        return unit;
    }
  }
}
