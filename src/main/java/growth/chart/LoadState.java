/*
 * Lists three load states: loading, loaded and go-back.
 */
package growth.chart;

public enum LoadState {
    LOADING,
    LOADED,
    GO_BACK
}
