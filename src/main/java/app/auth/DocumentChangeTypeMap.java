/*
 * Maps each Firestore DocumentChange.Type ordinal to a small case number, ADDED 1, REMOVED 2 and
 * MODIFIED 3, for use in switch statements. Each entry is set inside its own try, so a constant
 * missing at runtime leaves its slot at 0 instead of stopping the class from loading.
 */
package app.auth;

import com.google.firebase.firestore.DocumentChange;

public abstract class DocumentChangeTypeMap {
  public static final int[] $SwitchMap$com$google$firebase$firestore$DocumentChange$Type;

  static {
    int[] iArr = new int[DocumentChange.Type.values().length];
    try {
      iArr[DocumentChange.Type.ADDED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      iArr[DocumentChange.Type.REMOVED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      iArr[DocumentChange.Type.MODIFIED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$google$firebase$firestore$DocumentChange$Type = iArr;
  }
}
