/*
 * Empty marker type selecting the CombinedTables overload that picks its file by set 29.
 */
package tables;

public final class Chart23HeightKey {}
