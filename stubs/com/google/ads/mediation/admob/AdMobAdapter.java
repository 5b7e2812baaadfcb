// Stand-in for the AdMob mediation adapter class (not served by Maven Central): only a key for
// AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
