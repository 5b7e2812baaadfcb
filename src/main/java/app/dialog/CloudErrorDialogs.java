/*
 * Builds a CloudErrorDialog by writing the message and license flag into the caller's bundle and
 * setting that bundle as its arguments.
 */
package app.dialog;

import android.os.Bundle;

public final class CloudErrorDialogs {
   public static CloudErrorDialog newInstance(boolean hasLicense, String errMsg, Bundle args) {
       CloudErrorDialog dialog = new CloudErrorDialog();
       args.putString("ERROR_MESSAGE", errMsg);
       args.putBoolean("ewivbru7vgboaw7vnoa8", hasLicense);
       dialog.setArguments(args);
       return dialog;
   }
}
