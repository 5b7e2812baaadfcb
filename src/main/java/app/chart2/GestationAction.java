/*
 * Two-argument callback that AddChildAction sets as GestationalAgeDialog's onSelected. invoke
 * turns both arguments into ints and passes them, in the same order, to the AddChild view model's
 * setAge. Every variant does the same thing.
 */
package app.chart2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.syterel.childgrowthtracker.ui.AddChild;

public final class GestationAction extends Lambda implements Function2 {
  public final int variant;
  public final AddChild host;

  public GestationAction(AddChild addChild, int i) {
    super(2);
    this.variant = i;
    this.host = addChild;
  }

  public final void onAgeSelected(int i, int i1) {
    int i0 = this.variant;
    AddChild addChild = this.host;
    switch (i0) {
      case 0:
        addChild.viewModel().setAge(i, i1);
        return;
      default:
        addChild.viewModel().setAge(i, i1);
        return;
    }
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Unit unit = Unit.INSTANCE;
    switch (this.variant) {
      case 0:
        // Casting to Number accepts any boxed numeric type, and intValue drops any fraction. A
        // null argument throws a NullPointerException when unboxed.
        onAgeSelected(((Number) obj).intValue(), ((Number) obj2).intValue());
        return unit;
      default:
        onAgeSelected(((Number) obj).intValue(), ((Number) obj2).intValue());
        return unit;
    }
  }
}
