package app.chart2;

import android.view.View;

import androidx.appcompat.app.i_2;
import androidx.drawerlayout.widget.DrawerLayout;

import util.AppUtils;

import com.syterel.childgrowthtracker.ui.ChildList;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Keeps ChildList.drawerOpen in step with the navigation drawer.
 */
public final class ChildListDrawerToggle extends i_2 {
  public final ChildList list;

  public ChildListDrawerToggle(ChildList list, DrawerLayout drawerLayout, MaterialToolbar materialToolbar) {
    super(list, drawerLayout, materialToolbar);
    this.list = list;
  }

  @Override // androidx.appcompat.app.i_2
  public final void a(View view) {
    AppUtils.checkParameterNotNull(view, "drawerView");
    super.a(view);
    ChildList childList = this.list;
    childList.drawerOpen = true;
    // A null token removes every pending callback and message on the handler while the drawer is
    // open.
    childList.handler.removeCallbacksAndMessages(null);
  }

  @Override // androidx.appcompat.app.i_2
  public final void b(View view) {
    AppUtils.checkParameterNotNull(view, "drawerView");
    super.b(view);
    ChildList childList = this.list;
    childList.drawerOpen = false;
    // refresh runs after the flag is cleared, so it sees drawerOpen as false.
    childList.refresh();
  }
}
