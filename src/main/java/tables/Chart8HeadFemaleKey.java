/*
 * Empty marker type; passing it selects a CombinedTables constructor with no files.
 */
package tables;

public final class Chart8HeadFemaleKey {}
