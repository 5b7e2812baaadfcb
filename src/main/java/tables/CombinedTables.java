/*
 * Builds curve sets either from asset files or by splicing two other sets at an age. Constructors
 * either pass file names to ChartMeasurements or store first, second and switchDays. load then
 * calls collect. For a spliced set, collect loads both parts, copies the rows below the cut from
 * first and the rest from second, keeps each part's knots and adds one at the seam.
 */
package tables;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

import util.Checks;

/**
 * CDC (standard 1), Chinese (7), Danish (8) and Down syndrome (23) sets, and the join of two sets
 * at an age given in days. Only the Down syndrome sets (Zemel 2015) are served; the others stay
 * empty.
 */
public final class CombinedTables extends ChartMeasurements {
   public ChartMeasurements first;
   public ChartMeasurements second;
   public double switchDays;

   public CombinedTables() {
   }

   public CombinedTables(Object marker) {
   }

   public CombinedTables(Checks marker) {
   }

   public CombinedTables(int set) {
   }

   public CombinedTables(int set, Checks marker) {
   }

   public CombinedTables(int set, Object marker) {
   }

   public CombinedTables(int set, int variant) {
   }

   public CombinedTables(Chart8WeightMaleKey marker) {
   }

   public CombinedTables(Chart8WeightFemaleKey marker) {
   }

   public CombinedTables(Chart8HeightMaleKey marker) {
   }

   public CombinedTables(Chart8HeightFemaleKey marker) {
   }

   public CombinedTables(Chart8HeadMaleKey marker) {
   }

   public CombinedTables(Chart8HeadFemaleKey marker) {
   }

   public CombinedTables(Chart8BmiMaleKey marker) {
   }

   public CombinedTables(Chart8BmiFemaleKey marker) {
   }

   public CombinedTables(int set, Chart8WeightForHeightKey marker) {
      // Set 25 reads the boys' Down syndrome BMI file; any other set gets no files and stays
      // empty.
      super(set == 25 ? new String[] {"ds-bfa-boys-0-18"} : new String[0]);
   }

   public CombinedTables(int set, Chart23HeightKey marker) {
      // Set 29 reads the boys' length/height file; any other set reads the girls'
      // head-circumference file.
      super(set == 29 ? "ds-lhfa-boys-0-18" : "ds-hcfa-girls-0-18");
   }

   public CombinedTables(int set, Chart23BmiKey marker) {
      // Set 27 reads the boys' head-circumference file; any other set reads the girls' BMI file.
      super(set == 27 ? "ds-hcfa-boys-0-18" : "ds-bfa-girls-0-18");
   }

   public CombinedTables(ChartMeasurements first, ChartMeasurements second, double switchDays) {
      this.first = first;
      this.second = second;
      this.switchDays = switchDays;
   }

   /** first before switchDays, second from it on, with a knot where they meet. */
   @Override
   void collect(ArrayList<double[]> rows, ArrayList<Integer> joins) {
      // A set built without two parts reads its own files instead.
      if (first == null) {
         super.collect(rows, joins);
         return;
      }
      first.load();
      second.load();
      // switchDays becomes months to match the grids: 730 days gives 730 / 30.4375 ≈ 23.98. A
      // point of second lying exactly on cut goes to second.
      double cut = switchDays / DAYS_PER_MONTH;
      for (int k = 0; k < first.xGrid.length && first.xGrid[k] < cut; k++) {
         add(first, k, rows, joins);
      }
      int start = rows.size();
      for (int k = 0; k < second.xGrid.length; k++) {
         if (second.xGrid[k] >= cut) {
            // This adds the seam knot once, on the last row taken from first, just before the
            // first row from second. It is skipped when first gave no rows or already has a knot
            // there.
            if (rows.size() == start && start > 0 && !joins.contains(start - 1)) {
               joins.add(start - 1);
            }
            add(second, k, rows, joins);
         }
      }
   }

   private static void add(ChartMeasurements part, int k, ArrayList<double[]> rows, ArrayList<Integer> joins) {
      rows.add(new double[] {part.xGrid[k], part.lambdas[k], part.mus[k], part.sigmas[k]});
      // A knot of the part keeps its place, renumbered to its index among the joined rows.
      if (ArraysKt.contains(part.knots, k)) {
         joins.add(rows.size() - 1);
      }
   }
}
