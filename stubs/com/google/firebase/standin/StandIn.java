// Stand-in helper shared by the Firebase stand-ins (not part of any Firebase library): finds the
// application context, posts callbacks to the main thread and gives each stand-in its own folder.
package com.google.firebase.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.io.File;

public final class StandIn {
    private static Context context;

    private StandIn() {}

    /** Remembers the application context of any context a caller hands to a stand-in. */
    public static synchronized void remember(Context c) {
        if (context == null && c != null) {
            Context app = c.getApplicationContext();
            context = app != null ? app : c;
        }
    }

    /** The application context, or null when none can be found (plain JVM). */
    public static synchronized Context context() {
        if (context == null) {
            try {
                remember(FirebaseApp.getInstance().getApplicationContext());
            } catch (RuntimeException | LinkageError noDefaultApp) {
                // no FirebaseApp: ask the framework for the running application
            }
        }
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                remember((Context) app);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError notAndroid) {
                // not running on Android
            }
        }
        return context;
    }

    /** A folder of this machine for one stand-in: under the app's files dir, else under java.io.tmpdir. */
    public static File dir(String name) {
        Context c = context();
        File base = c != null ? c.getFilesDir() : new File(System.getProperty("java.io.tmpdir"), "firebase-standin");
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    /** Runs r on the main thread later, as the real libraries deliver their callbacks. */
    public static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(r);
        } else {
            r.run();
        }
    }
}
