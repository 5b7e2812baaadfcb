package com.syterel.childgrowthtracker;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// Uris for the app's own files (cache/images), through the FileProvider that the
 * manifest declares.
 */
public final class SafeFileProvider {
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
