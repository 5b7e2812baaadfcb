package com.syterel.childgrowthtracker.growthcore;

import androidx.lifecycle.s0_2;

import app.settings.GenericMapSerializer;

import i5.a0_2;

import java.util.HashMap;
import java.util.Map;

import q5.b_2;
import q5.m_2;

/**
 * Subclasses supply defaults(). values stays null until load assigns it.
 */
public abstract class RemoteParameters {
    public Map values;

    public abstract HashMap getDefaults();

    /**
     * Lookup order is the loaded values, then defaults(), then 0L. Before load, or if load leaves
     * values null, only defaults() is consulted.
     */
    public final long getLong(String key) {
        Map map = this.values;
        Object obj = map != null ? map.get(key) : null;
        Long value = a0_2.T(obj);
        if (value != null) {
            return value.longValue();
        }
        Long fallback = a0_2.T(getDefaults().get(key));
        return fallback != null ? fallback.longValue() : 0L;
    }

    /**
     * With empty json and useDefaults set, the defaults are encoded and parsed back. With empty
     * json and useDefaults off, values is left unchanged.
     */
    public final void load(String json, boolean useDefaults) {
        String jsonString;
        if (json.length() == 0 && useDefaults) {
            jsonString = b_2.d.b(GenericMapSerializer.INSTANCE, getDefaults());
        } else {
            jsonString = json;
        }
        if (jsonString.length() > 0) {
            try {
                // If parsing fails, the text is tried again with settingsState. If that also
                // fails, values falls back to defaults() directly.
                this.values = (Map) b_2.d.a(GenericMapSerializer.INSTANCE, jsonString);
            } catch (Exception unused) {
                try {
                    this.values = (Map) this.settingsState.a(GenericMapSerializer.INSTANCE, jsonString);
                } catch (Exception unused2) {
                    this.values = getDefaults();
                }
            }
        }
    }

    public final m_2 settingsState = y2.a_2.E(s0_2.o);
}
