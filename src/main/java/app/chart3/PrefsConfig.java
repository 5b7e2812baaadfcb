/*
 * Keeps a fixed list of four encoded strings, built once when the class loads, and a default_prefs
 * store fetched anew for each instance.
 */
package app.chart3;

import java.util.List;

import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;

public final class PrefsConfig {
    public static final PrefsCompanion Companion = new PrefsCompanion();
    public static final List encodedValues = AppUtils.listOf(new String[]{"YFJxV3gkfhdjYG8FIXZpfg4Gd2F3BH5qY3JRQTIwE1QFVnsmDGMXaw==", "a11yVntafhcXahsHIwFufn52dmYEfQlpEHNVPDVLa1cCJHtXd25kFA==", "ZFR2VQhWfmRlZB1wIwZpe3AAdBIAcXtqEXFXOjUyECd2JA8memUTZg==", "ZCUCVHsndhRnE24LUAYaDHxzd2IHB3JrF3RXOUA3FFd3JHwjC29kEw=="});
    public final PreferenceStore defaultPrefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
}
