/*
 * Holds one boolean preference write until the Function0 is invoked. Code 0 treats the
 * PreferenceStore as EncryptedPreferences and stores "true" or "false", encrypted with the key,
 * under the n0 form of the key. Any other code treats it as PlainPreferences and stores a native
 * boolean under the raw key. invoke calls performWrite for every code and returns Unit. A null
 * editor makes either branch skip the write.
 */
package app.auth;

import android.content.SharedPreferences;

import app.prefs.PreferenceStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredPrefWrite extends Lambda implements Function0 {
  public final int ModuleBindings;
  public final PreferenceStore onComplete;
  public final String onSignedOut;
  public final boolean scrollTargetId;

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.ModuleBindings) {
      case 0:
        performWrite();
        return unit;
      default:
        performWrite();
        return unit;
    }
  }

  public final void performWrite() {
    boolean value = this.scrollTargetId;
    String key = this.onSignedOut;
    PreferenceStore store = this.onComplete;
    switch (this.ModuleBindings) {
      case 0:
        {
          // Encrypted store keeps every value as a string under a transformed key
          EncryptedPreferences preferences = (EncryptedPreferences) store;
          SharedPreferences.Editor editor = preferences.editor;
          if (editor != null) {
            // String.valueOf gives exactly "true" or "false", so a reader must decrypt and compare
            // against those strings.
            editor.putString(com.bumptech.glide.e_2.n0(key), preferences.encrypt(key, String.valueOf(value)));
          }
          return;
        }
      default:
        {
          SharedPreferences.Editor editor = ((PlainPreferences) store).editor;
          if (editor != null) {
            // Native boolean under the raw key; reading it as another type from the plain store
            // would not match.
            editor.putBoolean(key, value);
          }
          return;
        }
    }
  }

  /**
   * The value comes before the store-selecting code, and the code alone decides which cast
   * performWrite uses.
   */
  public DeferredPrefWrite(PreferenceStore preferenceStore, String str, boolean z10, int i10) {
    super(0);
    this.ModuleBindings = i10;
    this.onComplete = preferenceStore;
    this.onSignedOut = str;
    this.scrollTargetId = z10;
  }
}
