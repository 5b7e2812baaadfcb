package app.filelock;

import java.util.List;

public final class IndexInfo {

    /**
     * The index name.
     */
    public final String name;

    /**
     * Whether or not this index enforces a unique constraint on the columns it indexes.
     */
    public final boolean unique;

    /**
     * The names of the columns in the index, in the order in which they occur in the index.
     */
    public final List columns;

    /**
     * @param columns The names of the columns in the index, in the order in which they occur in
     *                the index.
     * @param name    The index name.
     * @param unique  Whether or not the index has a unique constraint.
     */
    public IndexInfo(List columns, String name, boolean unique) {
        // name and columns must be non-null, because equals and hashCode dereference both.
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final IndexInfo other = (IndexInfo) object;
        // unique and columns are checked before the prefix rule, so two "index_" names with
        // different columns still differ.
        if (unique != other.unique) return false;
        // List equality depends on order, so the same columns in another order make the indexes
        // unequal.
        if (!columns.equals(other.columns)) return false;
        // All names with the "index_" prefix count as equal; any other name must match exactly.
        if (name.startsWith("index_")) {
            return other.name.startsWith("index_");
        }
        return name.equals(other.name);
    }

    @Override
    public final int hashCode() {
        // All names with the "index_" prefix share one hash, matching equals.
        int result = (name.startsWith("index_") ? -1184239155 : name.hashCode());
        result = 31 * result + (unique ? 1 : 0);
        result = 31 * result + columns.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Index{"
            + "name='" + name + '\''
            + ", unique=" + unique
            + ", columns=" + columns
            + '}';
    }
}
