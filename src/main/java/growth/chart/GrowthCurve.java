package growth.chart;

/**
 * Growth curve lookup for a single measurement type.
 */
public interface GrowthCurve {
    float median(float p1);
    float sdValue(float p1);
    float lowerLimit(float p1);
    float valueFromZ(float p1, float p2);
}
