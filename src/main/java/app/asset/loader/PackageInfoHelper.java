/*
 * Looks up the PackageInfo of the app's own package; an unknown name reaches the caller as
 * PackageManager.NameNotFoundException.
 */
package app.asset.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoHelper {

	public static PackageInfo getPackageInfo(final PackageManager pm, Context context) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(context.getPackageName(), androidx.activity.h_2.f());
    }
}
