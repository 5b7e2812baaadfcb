/*
 * Holds a fixed array of three attribute resource ids.
 */
package app.ads;

public abstract class WidgetAttrs {
    public static final int[] attrs = {2130904197, 2130904241, 2130904259};
}
