/*
 * Immutable session record of a uid and an optional display name; the constructor rejects a null
 * uid and always sets loggedIn to false.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.growth.AppUtils;

public final class UserSession {
   @NonNull public final String uid;
   @Nullable public final String displayName;
   public final boolean loggedIn;

   public UserSession(@NonNull String uid, @Nullable String name) {
      AppUtils.checkParameterNotNull(uid, "uid");
      loggedIn = false;
      this.uid = uid;
      this.displayName = name;
   }
}
