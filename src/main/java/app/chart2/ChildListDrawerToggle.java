/*
 * Drawer toggle for the ChildList toolbar that also mirrors the drawer state onto the list.
 * Opening sets drawerOpen and drops all pending handler work. Closing clears the flag and calls
 * refresh. Each override calls super first, so the standard toggle behaviour runs before the list
 * is updated.
 */
package app.chart2;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import app.growth.AppUtils;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.google.android.material.appbar.MaterialToolbar;

public final class ChildListDrawerToggle extends ActionBarDrawerToggle {
  public final ChildList list;

  public ChildListDrawerToggle(ChildList list, DrawerLayout drawerLayout, MaterialToolbar materialToolbar) {
    super(list, drawerLayout, materialToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    this.list = list;
  }

  @Override // androidx.appcompat.app.ActionBarDrawerToggle
  public final void onDrawerOpened(View view) {
    AppUtils.checkParameterNotNull(view, "drawerView");
    super.onDrawerOpened(view);
    ChildList childList = this.list;
    childList.drawerOpen = true;
    // Passing null removes every pending callback and message on the handler, so no queued list
    // work runs while the drawer is open.
    childList.handler.removeCallbacksAndMessages(null);
  }

  @Override // androidx.appcompat.app.ActionBarDrawerToggle
  public final void onDrawerClosed(View view) {
    AppUtils.checkParameterNotNull(view, "drawerView");
    super.onDrawerClosed(view);
    ChildList childList = this.list;
    childList.drawerOpen = false;
    // Refreshing on close catches up on any work dropped when the drawer opened.
    childList.refresh();
  }
}
