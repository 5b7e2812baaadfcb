/*
 * Holds four fixed theme palettes and turns their hex strings into chart colors. Each entry
 * carries two single colors and two five-color series lists. getColor picks one single color by
 * theme, and getSeriesColor picks a list by theme and then a color by series position. Both read
 * the shared static list by palette index 0 to 3.
 */
package app.growth;

import chart.Color;
import java.util.ArrayList;

public abstract class ColorPalettes {
    /**
     * Built as an anonymous ArrayList subclass whose instance initializer adds the entries in
     * order, so an entry's position here is the palette index both lookup methods take.
     */
    public static final ArrayList<ChildSummary> palettes = new ArrayList<ChildSummary>() {
        {
            // Index 0 is the only entry whose two leading hex strings differ; the other three
            // repeat one value, so their single color is the same in both themes.
            add(new ChildSummary(
                    "#000000",
                    "#D0D0D0",
                    // Dark palette
                    AppUtils.listOf(
                            "#404040",
                            "#32602e",
                            "#7ca8a7",
                            "#7f4f3a",
                            "#3a437f"
                    ),
                    // Light palette
                    AppUtils.listOf(
                            "#959595",
                            "#90c78b",
                            "#94b8b7",
                            "#c4937e",
                            "#8c94ca"
                    )
            ));

            // In entries 1 to 3 the two series lists are identical, so series colors do not change
            // with the theme.
            add(new ChildSummary(
                    "#50b4e9",
                    "#50b4e9",
                    // Dark palette
                    AppUtils.listOf(
                            "#009e73",
                            "#e69f00",
                            "#d55e00",
                            "#cc79a7",
                            "#0072b2"
                    ),
                    // Light palette
                    AppUtils.listOf(
                            "#009e73",
                            "#e69f00",
                            "#d55e00",
                            "#cc79a7",
                            "#0072b2"
                    )
            ));

            add(new ChildSummary(
                    "#FF4081",
                    "#FF4081",
                    // Dark palette
                    AppUtils.listOf(
                            "#d95f02",
                            "#7570b3",
                            "#1b9e77",
                            "#66a61e",
                            "#a6761d"
                    ),
                    // Light palette
                    AppUtils.listOf(
                            "#d95f02",
                            "#7570b3",
                            "#1b9e77",
                            "#66a61e",
                            "#a6761d"
                    )
            ));

            add(new ChildSummary(
                    "#3F51B5",
                    "#3F51B5",
                    // Dark palette
                    AppUtils.listOf(
                            "#4daf4a",
                            "#e41a1c",
                            "#984ea3",
                            "#ff7f00",
                            "#a65628"
                    ),
                    // Light palette
                    AppUtils.listOf(
                            "#4daf4a",
                            "#e41a1c",
                            "#984ea3",
                            "#ff7f00",
                            "#a65628"
                    )
            ));
        }
    };

    /**
     * Returns the color of the name field in a light theme and of the id field otherwise; an index
     * outside 0 to 3 makes the list lookup throw IndexOutOfBoundsException.
     */
    public static Color getColor(int index, boolean isLightTheme) {
        return Color.Companion.fromHex(isLightTheme
                ? ColorPalettes.palettes.get(index).name
                : ColorPalettes.palettes.get(index).id);
    }

    /**
     * Reads childIds in a light theme and photos otherwise, wrapping seriesIndex modulo 5 to fit
     * the five-color lists, so seriesIndex 7 reuses position 2; a negative seriesIndex keeps a
     * negative remainder and is not wrapped.
     */
    public static Color getSeriesColor(int paletteIndex, int seriesIndex, boolean isLightTheme) {
        return Color.Companion.fromHex(isLightTheme
                ? (String) ColorPalettes.palettes.get(paletteIndex).childIds.get(seriesIndex % 5)
                : (String) ColorPalettes.palettes.get(paletteIndex).photos.get(seriesIndex % 5));
    }
}
