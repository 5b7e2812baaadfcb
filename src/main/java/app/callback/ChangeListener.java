/*
 * Contract for a labelled callback that reacts to shared preference state changes.
 */
package app.callback;

import app.state.SharedPrefsStore;

public interface ChangeListener {
    String getLabel();
    void onStateChanged(SharedPrefsStore state);
}
