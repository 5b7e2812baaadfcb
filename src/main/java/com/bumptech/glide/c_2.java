package com.bumptech.glide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * App helper that the build placed in this package (not Glide API). V opens the store page of a
 * package: the store app's details page, or the same page in a browser when no store app is there.
 * H looks up a child view by id, as the hand-written bindings do.
 */
public final class c_2 {

    public static void V(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static View H(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
