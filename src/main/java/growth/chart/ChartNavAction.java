/*
 * Two named chart navigation actions; no behavior is attached here.
 */
package growth.chart;

// ─── Chart Navigation Actions ────────────────────────────────────────────────

public enum ChartNavAction {
    WHO_EXTENSION,
    CHART_JUMP
}
