/*
 * Holds a reference to a Settings instance and nothing else.
 */
package app.chart2;

import com.syterel.childgrowthtracker.ui.Settings;

public final class SettingsHolder {
  public final Settings settings;

  public SettingsHolder(Settings settings) {
    this.settings = settings;
  }
}
