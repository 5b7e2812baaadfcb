/*
 * Finds the ThemeMode whose id matches by scanning the values in declaration order.
 */
package app.settings;

public final class ThemeModeCompanion
{
    public static ThemeMode fromId(int i) {
        ThemeMode[] values = ThemeMode.values();
        int index = 0;
        int length = values.length;
        ThemeMode themeMode = null;
        while (index < length) {
            ThemeMode candidate = values[index];
            if (candidate.id == i) {
                themeMode = candidate;
                break;
            }
            else
                index++;
        }

        // Any unknown id, such as 3 or −1, falls back to FOLLOW_SYSTEM rather than failing.
        if (themeMode == null)
            return ThemeMode.FOLLOW_SYSTEM;
        return themeMode;
    }
}
