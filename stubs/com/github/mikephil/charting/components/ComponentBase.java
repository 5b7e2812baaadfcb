// Stand-in for MPAndroidChart (not served by Maven Central): the shared settings of axes, legend and description.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    boolean enabled = true;
    float textSizeDp = 10f;
    int textColor = 0xFF000000;
    float xOffsetDp = 5f;
    float yOffsetDp = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        textSizeDp = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSizeDp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setXOffset(float dp) {
        xOffsetDp = dp;
    }

    public float getXOffset() {
        return xOffsetDp;
    }

    public void setYOffset(float dp) {
        yOffsetDp = dp;
    }

    public float getYOffset() {
        return yOffsetDp;
    }
}
