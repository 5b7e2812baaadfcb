/*
 * Holds key-value parameters parsed from JSON into values, and subclasses supply fallbacks through
 * defaults(). load fills values. getLong reads from values first, then from defaults(), and
 * returns 0 if neither has a number.
 */
package com.syterel.childgrowthtracker.growthcore;

import app.settings.GenericMapSerializer;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class RemoteParameters {
    public Map values;

    public abstract HashMap defaults();

    /**
     * Only Number values count, so a missing, null or non-numeric entry falls through. Example:
     * values {"a":"5"} with defaults {"a":3} gives 3.
     */
    public final long getLong(String key) {
        Map map = this.values;
        Object obj = map != null ? map.get(key) : null;
        Long value = toLong(obj);
        if (value != null) {
            return value.longValue();
        }
        Long fallback = toLong(defaults().get(key));
        return fallback != null ? fallback.longValue() : 0L;
    }

    public final void load(String json, boolean useDefaults) {
        String jsonString;
        // Empty input with useDefaults sends defaults() through JSON and back. Empty input without
        // useDefaults leaves values unchanged.
        if (json.length() == 0 && useDefaults) {
            jsonString = Json.Default.encodeToString(GenericMapSerializer.INSTANCE, defaults());
        } else {
            jsonString = json;
        }
        if (jsonString.length() > 0) {
            try {
                this.values = (Map) Json.Default.decodeFromString(GenericMapSerializer.INSTANCE, jsonString);
            } catch (Exception unused) {
                // The second attempt uses settingsState, which ignores unknown keys. If that also
                // fails, values becomes defaults().
                try {
                    this.values = (Map) this.settingsState.decodeFromString(GenericMapSerializer.INSTANCE, jsonString);
                } catch (Exception unused2) {
                    this.values = defaults();
                }
            }
        }
    }

    public final Json settingsState = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    });

    private static Long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : null;
    }
}
