package app.viewmodel;

/**
 * One status chip of ManagePurchases: its text, and the resource ids of its text colour,
 * background colour, icon and icon tint.
 */
public final class StatusChip {
    public final String text;
    public final int textColorRes;
    public final int backgroundColorRes;
    public final int iconRes;
    public final int iconTintRes;

    public StatusChip(String text, int textColorRes, int backgroundColorRes, int iconRes, int iconTintRes) {
        this.text = text;
        this.textColorRes = textColorRes;
        this.backgroundColorRes = backgroundColorRes;
        this.iconRes = iconRes;
        this.iconTintRes = iconTintRes;
    }
}
