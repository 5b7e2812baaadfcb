// Stand-in for App Check's AppCheckProviderFactory (not served by Maven Central): only a type here;
// the App Check stand-in makes no tokens.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
