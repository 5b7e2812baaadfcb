package growth.chart;

/**
 * Marks a field to be removed from a cloud document: empty notes, and the legacy "d" and "u"
 * fields of a measurement. FirebaseDatabaseHelper writes it as FieldValue.delete().
 */
public final class DeletedValue {
}
