/*
 * Keeps a LinkedHashMap from integer widget ids to child id strings and answers which widgets
 * point at a given child. mapSerializer and json describe how such a Map<Integer, String> is
 * written and read, with unknown keys ignored.
 */
package com.syterel.childgrowthtracker.growthcore;

import app.growth.WidgetMapStore;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class WidgetMap {
    public static final WidgetMapStore Companion = new WidgetMapStore();
    public static final KSerializer<Map<Integer, String>> mapSerializer = BuiltinSerializersKt.MapSerializer(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
    public static final Json json = JsonKt.Json(Json.Default, builder -> { builder.setIgnoreUnknownKeys(true); return Unit.INSTANCE; });
    public final LinkedHashMap<Integer, String> widgetChildIds;

    public WidgetMap() {
        this.widgetChildIds = new LinkedHashMap<>();
    }

    /**
     * The entries are copied, so later changes to the passed map do not reach widgetChildIds.
     */
    public WidgetMap(Map map) {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<>();
        this.widgetChildIds = linkedHashMap;
        linkedHashMap.putAll(map);
    }

    /**
     * Scans the keys in insertion order and collects each id whose value equals childId. No match
     * gives an empty list. Example: {1:"a", 2:"b", 3:"a"} with "a" returns [1, 3].
     */
    public final ArrayList widgetIdsForChild(String childId) {
        Intrinsics.checkNotNullParameter(childId, "child_id");
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = this.widgetChildIds;
        Iterator it = linkedHashMap.keySet().iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            String mappedChildId = (String) linkedHashMap.get(Integer.valueOf(intValue));
            if (mappedChildId != null && Intrinsics.areEqual(mappedChildId, childId)) {
                arrayList.add(Integer.valueOf(intValue));
            }
        }
        return arrayList;
    }
}
