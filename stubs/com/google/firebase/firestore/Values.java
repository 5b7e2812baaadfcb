// Part of the Firestore stand-in (not a Firestore class): how field values are stored, copied and
// written. Numbers are kept as Long or Double, as Firestore gives them back.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {}

    /** A stored copy of a value given by the app; FieldValue markers are not allowed here. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Date) {
            // A Date is stored and given back as a Date here, while Firestore stores it as a
            // Timestamp and getData() returns a Timestamp.
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Non-String keys are turned into strings with String.valueOf here; Firestore
                // refuses maps whose keys are not strings.
                map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            return normalizeList((List<?>) value);
        }
        if (value instanceof Object[]) {
            return normalizeList(java.util.Arrays.asList((Object[]) value));
        }
        if (value instanceof FieldValue) {
            throw new IllegalArgumentException("FieldValue markers can only be field values of set() and update()");
        }
        // Firestore also accepts values such as Timestamp, GeoPoint, Blob, DocumentReference and
        // plain Java objects mapped by their fields; all of these are refused here.
        throw new IllegalArgumentException("Unsupported field value type " + value.getClass().getName());
    }

    static List<Object> normalizeList(List<?> values) {
        List<Object> list = new ArrayList<>();
        for (Object v : values) {
            list.add(normalize(v));
        }
        return list;
    }

    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    static List<Object> copyList(List<?> list) {
        List<Object> copy = new ArrayList<>();
        for (Object v : list) {
            copy.add(copy(v));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            return copyList((List<?>) value);
        }
        return value;
    }

    /** The map that set() or set(merge) gives to a document: data merged into base (changed in place). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> merge(Map<String, Object> base, Map<?, ?> data, boolean deleteAllowed) {
        for (Map.Entry<?, ?> e : data.entrySet()) {
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            if (value instanceof FieldValue.Delete) {
                if (!deleteAllowed) {
                    throw new IllegalArgumentException("FieldValue.delete() needs set(data, SetOptions.merge()) or update()");
                }
                base.remove(key);
            } else if (value instanceof FieldValue) {
                base.put(key, ((FieldValue) value).apply(base.get(key)));
            } else if (value instanceof Map) {
                Object old = base.get(key);
                Map<String, Object> nested = old instanceof Map ? (Map<String, Object>) old : new LinkedHashMap<>();
                base.put(key, merge(nested, (Map<?, ?>) value, deleteAllowed));
            } else {
                base.put(key, normalize(value));
            }
        }
        return base;
    }

    /** update(): each key is a dotted field path whose value replaces the field (maps are not merged). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> update(Map<String, Object> base, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            // Empty parts, as in "a..b" or a trailing dot, become empty keys here; Firestore
            // rejects such field paths with IllegalArgumentException.
            String[] path = e.getKey().split("\\.", -1);
            Map<String, Object> parent = base;
            for (int i = 0; i < path.length - 1; i++) {
                Object child = parent.get(path[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    parent.put(path[i], child);
                }
                parent = (Map<String, Object>) child;
            }
            String last = path[path.length - 1];
            Object value = e.getValue();
            if (value instanceof FieldValue.Delete) {
                parent.remove(last);
            } else if (value instanceof FieldValue) {
                parent.put(last, ((FieldValue) value).apply(parent.get(last)));
            } else if (value instanceof Map) {
                parent.put(last, merge(new LinkedHashMap<>(), (Map<?, ?>) value, false));
            } else {
                parent.put(last, normalize(value));
            }
        }
        return base;
    }

    /** The value at a dotted field path, or null. */
    static Object get(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.", -1)) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    /** update(field, value, moreFieldsAndValues...) as one map. */
    static Map<String, Object> pairs(String field, Object value, Object... more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("moreFieldsAndValues needs pairs of field and value");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(field, value);
        for (int i = 0; i < more.length; i += 2) {
            map.put(String.valueOf(more[i]), more[i + 1]);
        }
        return map;
    }
}
