/*
 * Holds a reference to a ChildList instance and nothing else.
 */
package app.chart2;

import com.syterel.childgrowthtracker.ui.ChildList;

public final class ChildListHolder {
  public final ChildList list;

  public ChildListHolder(ChildList list) {
    this.list = list;
  }
}
