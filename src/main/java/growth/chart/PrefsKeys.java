/*
 * Builds a preferences key by appending the fixed suffix "=---=PREFS" to the given id, so "x"
 * becomes "x=---=PREFS".
 */
package growth.chart;

import app.growth.AppUtils;

public final class PrefsKeys
{
    public static String prefsKeyFor(String string) {
        AppUtils.checkParameterNotNull((Object)string, "id");
        final StringBuilder sb = new StringBuilder();
        sb.append(string);
        sb.append("=---=PREFS");
        string = sb.toString();
        return string;
    }
}
