/*
 * Empty marker type; passing it selects a CurveTables constructor that loads nothing.
 */
package tables;

public final class Chart4WeightMaleKey {}
