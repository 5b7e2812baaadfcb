/*
 * Three theme choices, each with an integer id that ThemeModeCompanion.fromId maps back to a
 * constant.
 */
package app.settings;

public enum ThemeMode
{
    FOLLOW_SYSTEM(0),
    DARK_THEME(1),
    LIGHT_THEME(2);

    public static final ThemeModeCompanion Companion = new ThemeModeCompanion();
    public final int id;

    private ThemeMode(int i) {
        this.id = i;
    }
}
