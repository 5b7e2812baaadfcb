/*
 * Single-method callback that receives the new login state as a boolean.
 */
package com.syterel.childgrowthtracker.growthcore.interfaces;

public interface OnLoginStateChanged {

    void onLoginStateChanged(boolean fn);
}
