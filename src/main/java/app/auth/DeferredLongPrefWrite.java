/*
 * Holds one long preference write until the Function0 is invoked. Code 0 treats the
 * PreferenceStore as EncryptedPreferences and stores the decimal text of the value, encrypted,
 * under the n0 form of the key. Any other code treats it as PlainPreferences and stores a native
 * long under the raw key. invoke calls performWrite for every code and returns Unit, and a null
 * editor in either store makes the write do nothing.
 */
package app.auth;

import android.content.SharedPreferences;

import app.prefs.PreferenceStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredLongPrefWrite extends Lambda implements Function0 {
  public final int ModuleBindings;
  public final PreferenceStore onComplete;
  public final String onSignedOut;
  public final long scrollTargetId;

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
    long value = this.scrollTargetId;
    String key = this.onSignedOut;
    PreferenceStore store = this.onComplete;
    switch (this.ModuleBindings) {
      case 0:
        {
          // Encrypted store keeps every value as a string under a transformed key
          EncryptedPreferences preferences = (EncryptedPreferences) store;
          SharedPreferences.Editor editor = preferences.editor;
          if (editor != null) {
            // For value 1700000000000L the encrypted text is "1700000000000"; readers must parse
            // it back as a long.
            editor.putString(com.bumptech.glide.e_2.n0(key), preferences.encrypt(key, String.valueOf(value)));
          }
          return;
        }
      default:
        {
          SharedPreferences.Editor editor = ((PlainPreferences) store).editor;
          if (editor != null) {
            // Native long under the raw key, so readers of the plain store must use getLong, not
            // getInt.
            editor.putLong(key, value);
          }
          return;
        }
    }
  }

  /**
   * The long value comes before the int code, so a small literal value and the code can't be mixed
   * up by type alone.
   */
  public DeferredLongPrefWrite(PreferenceStore preferenceStore, String str, long j10, int i10) {
    super(0);
    this.ModuleBindings = i10;
    this.onComplete = preferenceStore;
    this.onSignedOut = str;
    this.scrollTargetId = j10;
  }
}
