// Stand-in for Firestore's FieldValue (not served by Maven Central): markers that a write applies
// to the stored value of a field.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each marker works out a field's new value from its stored one through apply. Unlike Firestore's
 * FieldValue, this stub has no serverTimestamp and no increment(double), only the long increment.
 */
public abstract class FieldValue {
    FieldValue() {}

    /** The field's new value, given its old one (null when absent). */
    abstract Object apply(Object old);

    public static FieldValue delete() {
        return Delete.INSTANCE;
    }

    public static FieldValue increment(long by) {
        return new Increment(by);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayChange(Values.normalizeList(Arrays.asList(elements)), true);
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new ArrayChange(Values.normalizeList(Arrays.asList(elements)), false);
    }

    static final class Delete extends FieldValue {
        static final Delete INSTANCE = new Delete();

        @Override
        Object apply(Object old) {
            throw new IllegalStateException("delete is not a value");
        }
    }

    private static final class Increment extends FieldValue {
        private final long by;

        Increment(long by) {
            this.by = by;
        }

        @Override
        Object apply(Object old) {
            if (old instanceof Long) {
                return (Long) old + by;
            }
            if (old instanceof Double) {
                return (Double) old + by;
            }
            return by;
        }
    }

    private static final class ArrayChange extends FieldValue {
        private final List<Object> elements;
        private final boolean union;

        ArrayChange(List<Object> elements, boolean union) {
            this.elements = elements;
            this.union = union;
        }

        @Override
        Object apply(Object old) {
            List<Object> list = old instanceof List ? Values.copyList((List<?>) old) : new ArrayList<>();
            for (Object element : elements) {
                if (union) {
                    if (!list.contains(element)) {
                        list.add(element);
                    }
                } else {
                    while (list.remove(element)) {
                        // remove every occurrence
                    }
                }
            }
            return list;
        }
    }
}
