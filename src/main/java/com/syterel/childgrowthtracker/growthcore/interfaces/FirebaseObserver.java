package com.syterel.childgrowthtracker.growthcore.interfaces;

import androidx.appcompat.app.h_2;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receives login changes and remote child, measurement, share-list and settings updates.
 */
public interface FirebaseObserver {

    void onLoginStateChanged(boolean fn);
    void onDestroy();
    Child applyChildUpdate(h_2 fn, String id);
    void applyMeasurementChanges(h_2 fn, String id);
    void applyShareList(Map m);
    void onLoggedIn();
    LinkedHashMap mergeSettings(Map m, Map m2);
}
