/*
 * Static one-line wrappers over platform APIs. They load drawables without a theme, set JobInfo
 * constraints, read keyed values from a PersistableBundle, block mixed web content and test
 * network transports. Each method only forwards to the matching framework call.
 */
package app.drawable.compat;

import android.app.job.JobInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;
import android.webkit.WebSettings;

public abstract class CompatApi {

    /**
     * Passes a null theme, so theme attributes referenced by the drawable are not resolved.
     */
    public static Drawable getDrawableCompat(Resources res, int id) {
        return res.getDrawable(id, null);
    }

    public static void requireCharging(JobInfo.Builder b) {
        b.setRequiresCharging(true);
    }

    public static void requireDeviceIdle(JobInfo.Builder b) {
        b.setRequiresDeviceIdle(true);
    }

    /**
     * l is the minimum delay, in milliseconds, before the job may run.
     */
    public static void setMinLatency(JobInfo.Builder b, long l) {
        b.setMinimumLatency(l);
    }

    public static void requireAnyNetwork(JobInfo.Builder b) {
        b.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    }

    public static void requireUnmeteredNetwork(JobInfo.Builder b) {
        b.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
    }

    /**
     * getInt returns 0 when the key is absent, so a missing attempt number reads as 0; the same
     * holds for priority and dropped frames.
     */
    public static int getAttemptNumber(PersistableBundle p) {
        return p.getInt("attemptNumber");
    }

    public static int getPriority(PersistableBundle p) {
        return p.getInt("priority");
    }

    public static int getDroppedFrames(PersistableBundle p) {
        return p.getInt("android.media.mediaplayer.dropped");
    }

    /**
     * getString returns null when the key is absent.
     */
    public static String getBackendName(PersistableBundle p) {
        return p.getString("backendName");
    }

    public static String getExtras(PersistableBundle p) {
        return p.getString("extras");
    }

    /**
     * MIXED_CONTENT_NEVER_ALLOW stops an HTTPS page from loading HTTP subresources.
     */
    public static void disallowMixedContent(WebSettings w) {
        w.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static boolean hasWifiTransport(NetworkCapabilities n) {
        return n.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasCellularTransport(NetworkCapabilities n) {
        return n.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean hasVpnTransport(NetworkCapabilities n) {
        return n.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
