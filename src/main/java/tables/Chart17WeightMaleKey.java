/*
 * Empty final class with no fields, methods or declared constructor.
 */
package tables;

public final class Chart17WeightMaleKey {}
