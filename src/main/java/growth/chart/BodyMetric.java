/*
 * Lists the body measurements that growth charts track, each with a fixed numeric code. Each one
 * supplies its unit, and looks up its title, hint and message text through the store from
 * ServiceLocator by a per-metric label number.
 */
package growth.chart;

import app.growth.ServiceLocator;

public enum BodyMetric {
  WEIGHT(1), HEIGHT(2), HEAD(3), WEIGHT_HEIGHT(4), BMI(5);
  public final int code;

  private BodyMetric(int c) {
    this.code = c;
  }

  public static final MeasureLookup Companion =
      new MeasureLookup();

  /**
   * Weight-for-height is measured in kilograms, like weight, while BMI has no unit.
   */
  public final MeasureUnit getUnit() {
    switch (this) {
    case WEIGHT:
    case WEIGHT_HEIGHT:
      return MeasureUnit.KG;
    case HEIGHT:
    case HEAD:
      return MeasureUnit.CM;
    case BMI:
      return MeasureUnit.NONE;
    default:
      throw new kotlin.NoWhenBranchMatchedException();
    }
  }

  public final String title() {
    int route;
    switch (this) {
    case WEIGHT:
      route = 57;
      break;
    case WEIGHT_HEIGHT:
      route = 61;
      break;
    case HEIGHT:
      route = 58;
      break;
    case HEAD:
      route = 59;
      break;
    case BMI:
      route = 56;
      break;
    default:
      throw new kotlin.NoWhenBranchMatchedException();
    }
    return ServiceLocator.getStore().getTypeLabel(route);
  }

  /**
   * Matches title except for HEAD, which uses a different label number.
   */
  public final String hint() {
    int route;
    switch (this) {
    case WEIGHT:
      route = 57;
      break;
    case WEIGHT_HEIGHT:
      route = 61;
      break;
    case HEIGHT:
      route = 58;
      break;
    case HEAD:
      route = 60;
      break;
    case BMI:
      route = 56;
      break;
    default:
      throw new kotlin.NoWhenBranchMatchedException();
    }
    return ServiceLocator.getStore().getTypeLabel(route);
  }

  public final String formatMessage(String vals) {
    int route;
    switch (this) {
    case WEIGHT:
      route = 70;
      break;
    case WEIGHT_HEIGHT:
      route = 73;
      break;
    case HEIGHT:
      route = 71;
      break;
    case HEAD:
      route = 72;
      break;
    case BMI:
      route = 74;
      break;
    default:
      throw new kotlin.NoWhenBranchMatchedException();
    }
    ServiceLocator.getStore();
    String raw = ServiceLocator.getStore().getTypeLabel(route);

    // MessageFormat puts vals into the {0} placeholder of the stored pattern.
    String format = java.text.MessageFormat.format(raw, vals);
    return format;
  }
}
