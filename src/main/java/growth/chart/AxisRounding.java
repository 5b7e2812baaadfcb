package growth.chart;

/**
 * Rounds the axis bounds out to whole grid steps. An x step of 0 leaves x as it is.
 */
public final class AxisRounding {
    public final float xStep;
    public final float yStep;

    public AxisRounding(float xStep, float yStep) {
        this.xStep = xStep;
        this.yStep = yStep;
    }

    public final float roundLowerX(float x) {
        return xStep > 0.0F ? (float) Math.floor(x / xStep) * xStep : x;
    }

    public final float roundUpperX(float x) {
        return xStep > 0.0F ? (float) Math.ceil(x / xStep) * xStep : x;
    }

    public final float roundUpperY(float y) {
        return (float) Math.ceil(y / yStep) * yStep;
    }

    public final float roundLowerY(float y) {
        return (float) Math.floor(y / yStep) * yStep;
    }
}
