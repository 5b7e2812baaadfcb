/*
 * Holds the mutable details of one child. The copy constructor and copyFrom assign every field, so
 * dates are shared references. Equality and hashing use only id, so two records with the same id
 * but different names are equal.
 */
package growth.chart;

import app.date.CalendarDate;

import app.growth.AppUtils;

public final class ChildRecord {
    public String name = "";
    public String id = "";
    /** Sex: 1 = male; other values select the female charts. */
    public int sex = 1;
    /**
     * Has no initializer, so it can be null; ChartEntryComparator sorts such records last.
     */
    public CalendarDate birthDate;
    public CalendarDate dueDate;
    public String notes = "";
    public int birthOrder = 1;
    public String photoPath = "";
    public String parentName = "";

    public ChildRecord() {
    }

    public ChildRecord(ChildRecord other) {
        AppUtils.checkParameterNotNull(other, "other");
        name = other.name;
        id = other.id;
        sex = other.sex;
        birthDate = other.birthDate;
        dueDate = other.dueDate;
        notes = other.notes;
        birthOrder = other.birthOrder;
        photoPath = other.photoPath;
        parentName = other.parentName;
    }

    /**
     * Overwrites every field in place, unlike the constructor, which builds a new record.
     */
    public final void copyFrom(ChildRecord other) {
        AppUtils.checkParameterNotNull(other, "other");
        name = other.name;
        id = other.id;
        sex = other.sex;
        birthDate = other.birthDate;
        dueDate = other.dueDate;
        notes = other.notes;
        birthOrder = other.birthOrder;
        photoPath = other.photoPath;
        parentName = other.parentName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChildRecord)) return false;
        return AppUtils.objectEquals(id, ((ChildRecord) other).id);
    }

    @Override
    public final int hashCode() {
        // Needs a non-null id; the default is the empty string.
        return id.hashCode();
    }
}
