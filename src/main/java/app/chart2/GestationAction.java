package app.chart2;

import functions.TwoArgFunction;
import lambdas.ArityLambda;
import values.UnitValue;

import com.syterel.childgrowthtracker.ui.AddChild;

/**
 * Two-argument callback that passes weeks and then days to setAge. Both variants behave the same.
 */
public final class GestationAction extends ArityLambda implements TwoArgFunction {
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

  @Override // functions.TwoArgFunction
  public final Object invoke(Object obj, Object obj2) {
    UnitValue unit = UnitValue.INSTANCE;
    switch (this.variant) {
      case 0:
        // Both arguments must be Number instances, or the cast throws ClassCastException. Any
        // fractional part is dropped by intValue.
        onAgeSelected(((Number) obj).intValue(), ((Number) obj2).intValue());
        return unit;
      default:
        onAgeSelected(((Number) obj).intValue(), ((Number) obj2).intValue());
        return unit;
    }
  }
}
