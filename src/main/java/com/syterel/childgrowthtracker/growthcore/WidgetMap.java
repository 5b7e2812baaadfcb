package com.syterel.childgrowthtracker.growthcore;

import androidx.lifecycle.s0_2;

import app.growth.WidgetMapStore;

import app.growth.q;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import q5.m_2;

/**
 * Maps widget ids (Integer keys) to child ids (String values), keeping insertion order.
 */
public final class WidgetMap {
    public static final WidgetMapStore Companion = new WidgetMapStore();
    public static final KSerializer<Map<Integer, String>> mapSerializer = BuiltinSerializersKt.MapSerializer(
            BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE), BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
    public static final m_2 json = y2.a_2.E(s0_2.v);
    public final LinkedHashMap<Integer, String> widgetChildIds;

    public WidgetMap() {
        this.widgetChildIds = new LinkedHashMap();
    }

    /**
     * The entries are copied, so later changes to the argument map are not seen here.
     */
    public WidgetMap(Map map) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        this.widgetChildIds = linkedHashMap;
        linkedHashMap.putAll(map);
    }

    /**
     * Returns the widget ids mapped to childId in insertion order, or an empty list when none
     * match.
     */
    public final ArrayList widgetIdsForChild(String childId) {
        q.k(childId, "child_id");
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = this.widgetChildIds;
        Iterator it = linkedHashMap.keySet().iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            // Keys are looked up as Integer, so entries must be stored with Integer keys to be
            // found.
            String mappedChildId = (String) linkedHashMap.get(Integer.valueOf(intValue));
            if (mappedChildId != null && q.d(mappedChildId, childId)) {
                arrayList.add(Integer.valueOf(intValue));
            }
        }
        return arrayList;
    }
}
