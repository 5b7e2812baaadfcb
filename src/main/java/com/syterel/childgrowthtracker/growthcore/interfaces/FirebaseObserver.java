/*
 * Contract that a remote-sync layer calls back into: it reports login and share-list events and
 * hands over changes, each a triple with a change type and field map, to apply to children and
 * measurements.
 */
package com.syterel.childgrowthtracker.growthcore.interfaces;

import app.growth.ChangeType;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Triple;

public interface FirebaseObserver {

    void onLoginStateChanged(boolean fn);
    void onDestroy();
    Child applyChildUpdate(Triple<ChangeType, Map<String, Object>, String> fn, String id);
    void applyMeasurementChanges(Triple<ChangeType, Map<String, Object>, String> fn, String id);
    void onShareListUpdated(Map<String, Object> m);
    void onLoggedIn();
    LinkedHashMap<String, Object> mergeSettings(Map<String, Object> m, Map<String, Object> m2);
}
