/*
 * A pager adapter whose kind fixes both how many pages it reports and which fragment each page
 * gets.
 */
package app.chart2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chart3.CountBaseAdapter;
import app.growth.AppUtils;

public final class CountAdapter extends CountBaseAdapter {
   public final int kind;

   @Override
   public final int getItemCount() {
      // Kind 1 reports one page more than the base count, so a count of 3 gives 4 pages. Kind 0
      // and any other value report the count as is.
      switch (this.kind) {
         case 1:
            return this.count + 1;
         default:
            return this.count;
      }
   }

   public CountAdapter(androidx.appcompat.app.AppCompatActivity activity, int kind) {
      super(activity);
      this.kind = kind;
      // The activity is checked for null only after the base constructor has already received it.
      AppUtils.checkParameterNotNull(activity, "a");
   }

   // Kind 0 pages are growth charts of the standard's measurement type at that position; kind 1
   // pages are the tables (CountBaseAdapter).
   @Override
   public final Fragment createFragment(int position) {
      if (this.kind != 0) {
         return super.createFragment(position);
      }
      ChartFragment fragment = new ChartFragment();
      Bundle args = new Bundle();
      // The page position becomes the fragment's only argument, so page 2 builds a chart with
      // value 2.
      args.putInt("com.growthtracker.CHART_MEASUREMENT", position);
      fragment.setArguments(args);
      return fragment;
   }
}
