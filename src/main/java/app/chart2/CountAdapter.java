package app.chart2;

import app.chart3.CountBaseAdapter;
import app.growth.AppUtils;

public final class CountAdapter extends CountBaseAdapter {
   public final int kind;

   @Override
   public final int getItemCount() {
      // Kind 1 reports one item more than count; every other kind reports exactly count.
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
      AppUtils.checkParameterNotNull(activity, "a");
   }
}
