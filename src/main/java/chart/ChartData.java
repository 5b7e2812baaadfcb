package chart;

import java.util.ArrayList;

/** Curves and the y range of their visible points; min and max start as sentinels. */
public final class ChartData {
   public final ArrayList<ChartSeries> series = new ArrayList<>();
   public float min = 1E06F;
   public float max = 0.0F;
}
