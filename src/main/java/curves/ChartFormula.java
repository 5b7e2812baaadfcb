package curves;

import tables.ChartMeasurements;

/**
 * WHO sets: weight, length/height, head and weight for length/height, and BMI. Loaded at once, so
 * the fallback that GrowthChart does not load still has its curves.
 */
public final class ChartFormula extends ChartMeasurements {
   public ChartFormula(Formula0Male marker) {
      super("wfa-boys-0-5", "wfa-boys-5-10");
      load();
   }

   public ChartFormula(Formula0Female marker) {
      super("wfa-girls-0-5", "wfa-girls-5-10");
      load();
   }

   public ChartFormula(Formula1Male marker) {
      super("lhfa-boys-0-5", "hfa-boys-5-19");
      load();
   }

   public ChartFormula(Formula1Female marker) {
      super("lhfa-girls-0-5", "hfa-girls-5-19");
      load();
   }

   public ChartFormula(Formula2Male marker) {
      super("hcfa-boys-0-5");
      load();
   }

   public ChartFormula(Formula2Female marker) {
      super("hcfa-girls-0-5");
      load();
   }

   public ChartFormula(Formula3Male marker) {
      super("wfl-boys", "wfh-boys");
      load();
   }

   public ChartFormula(Formula3Female marker) {
      super("wfl-girls", "wfh-girls");
      load();
   }

   public ChartFormula(Formula4Male marker) {
      super("bfa-boys-0-5", "bfa-boys-5-19");
      load();
   }

   public ChartFormula(Formula4Female marker) {
      super("bfa-girls-0-5", "bfa-girls-5-19");
      load();
   }
}
