package tables;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.growth.ServiceLocator;
import app.settings.LmsMath;

/**
 * One curve set: L, M and S on an ascending x grid (months of age, or cm for weight-for-length),
 * read by load() from the assets growth/<name>.json ([{"age", "L", "M", "S"}], shipped by the
 * build from the npm package @pedi-growth/core), and the percentile and z curves drawn from them.
 * Files are joined in order with a knot at each join, where the source changes. A set with no
 * files has no served numbers and stays empty.
 */
public class ChartMeasurements {
   public static final double DAYS_PER_MONTH = 30.4375;
   public double[] xGrid = {}, lambdas = {}, mus = {}, sigmas = {};
   public int[] knots = {};
   public double threshold, lowerBound, upperBound;
   public double[] extXGrid = {}, extLambdas = {}, extMus = {}, extSigmas = {};
   public double[] zValues = {}, extZValues = {}, percentiles = {}, extPercentiles = {};
   public double[][] zCurves = {}, extZCurves = {}, percentCurves = {}, extPercentCurves = {};
   private final String[] files;
   private boolean loaded;

   public ChartMeasurements(String... files) {
      this.files = files;
   }

   public void load() {
      if (loaded) {
         return;
      }
      loaded = true;
      ArrayList<double[]> rows = new ArrayList<>();
      ArrayList<Integer> joins = new ArrayList<>();
      collect(rows, joins);
      setRows(rows, joins);
   }

   /** Rows of {x, L, M, S}, and the indices of the knots among them. */
   void collect(ArrayList<double[]> rows, ArrayList<Integer> joins) {
      for (String name : files) {
         if (!rows.isEmpty()) {
            joins.add(rows.size() - 1);
         }
         // WHO 0-5 y and Down syndrome tables count age in days, the WHO 5-19 y tables in months,
         // and weight-for-length/height in cm.
         double per = name.startsWith("ds-") || name.endsWith("-0-5") ? DAYS_PER_MONTH : 1.0;
         try (InputStream in = ServiceLocator.getStore().context.getAssets().open("growth/" + name + ".json")) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
               JSONObject row = array.getJSONObject(i);
               double x = row.getDouble("age") / per;
               // A later file continues past the end of the one before (weight-for-height after
               // weight-for-length).
               if (rows.isEmpty() || x > rows.get(rows.size() - 1)[0]) {
                  rows.add(new double[] {x, row.getDouble("L"), row.getDouble("M"), row.getDouble("S")});
               }
               // WHO measures length lying to day 730 and height standing from day 731.
               if (name.matches("(lhfa|bfa)-.*-0-5") && row.getDouble("age") == 730.0) {
                  joins.add(rows.size() - 1);
               }
            }
         } catch (Exception e) {
            throw new IllegalStateException("growth/" + name + ".json", e);
         }
      }
   }

   final void setRows(List<double[]> rows, List<Integer> joins) {
      int n = rows.size();
      xGrid = new double[n];
      lambdas = new double[n];
      mus = new double[n];
      sigmas = new double[n];
      for (int k = 0; k < n; k++) {
         double[] row = rows.get(k);
         xGrid[k] = row[0];
         lambdas[k] = row[1];
         mus[k] = row[2];
         sigmas[k] = row[3];
      }
      // A knot needs a grid point after it.
      joins.removeIf(j -> j >= n - 1);
      knots = CollectionsKt.toIntArray(joins);
      fillCurves();
   }

   /** Bounds, and the z (0, ±1, ±2, ±2.5) and percentile (3 to 97) curves on the grid. */
   final void fillCurves() {
      int n = xGrid.length;
      // With no grid, no age is within the threshold, so percentile and z texts read "-", and
      // the bounds 0 to 240 keep the child's points: 20 years in months, or 240 cm or weeks.
      threshold = n == 0 ? Double.NEGATIVE_INFINITY : xGrid[n - 1];
      lowerBound = n == 0 ? 0.0 : xGrid[0];
      upperBound = n == 0 ? 240.0 : threshold;
      zValues = new double[] {-2.5, -2.0, -1.0, 0.0, 1.0, 2.0, 2.5};
      percentiles = new double[] {3, 5, 10, 25, 50, 75, 90, 95, 97};
      zCurves = new double[zValues.length][n];
      percentCurves = new double[percentiles.length][n];
      for (int k = 0; k < n; k++) {
         for (int z = 0; z < zValues.length; z++) {
            zCurves[z][k] = LmsMath.zToValue(zValues[z], lambdas[k], mus[k], sigmas[k]);
         }
         for (int p = 0; p < percentiles.length; p++) {
            percentCurves[p][k] = LmsMath.percentileToValue(percentiles[p], lambdas[k], mus[k], sigmas[k]);
         }
      }
   }
}
