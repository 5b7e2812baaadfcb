package app.common;

/** The title and the two axis titles of a bound chart: left is the x axis, right the y axis. */
public final class ChartLabels {
    public final String title;
    public final String left;
    public final String right;

    public ChartLabels(String title, String left, String right) {
        this.title = title;
        this.left = left;
        this.right = right;
    }
}
