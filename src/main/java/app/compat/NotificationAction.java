/*
 * Builds a notification action from an icon resource id, a title and a PendingIntent, and resolves
 * the icon's type so that a resource-backed icon can be recreated later from its stored id. Extras
 * start as an empty Bundle, the action is marked contextual, and it starts enabled.
 */
package app.compat;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import app.drawable.compat.IconHelper;

import java.lang.reflect.InvocationTargetException;

public final class NotificationAction {

        public final Bundle extras;
        public final PendingIntent actionIntent;
        public final CharSequence title;
        public IconCompat icon;
        public final boolean isContextual;
        public boolean isEnabled;
        public int iconResId;
        public NotificationAction(
                int iconRes,
                String title,
                PendingIntent intent) {
            IconCompat createdIcon;
            // An iconRes of 0 means no icon: icon stays null and iconResId stays 0, so getIcon
            // also returns null.
            if (iconRes == 0) {
                createdIcon = null;
            } else {
                createdIcon = IconCompat.b(iconRes);
            }
            Bundle ensuredExtras = new Bundle();
            this.isEnabled = true;
            this.icon = createdIcon;
            if (createdIcon != null) {
                int iconType = createdIcon.a;
                // Unknown type: ask the platform icon for its type
                if (iconType == -1) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Below API 23 the type stays -1; from API 28 the platform getter is used, and
                    // in between getType is called by reflection, with any failure logged and the
                    // type left at -1.
                    if (sdkInt >= 23) {
                        Object baseIcon = createdIcon.b;
                        if (sdkInt >= 28) {
                            iconType = IconHelper.getType(baseIcon);
                        } else {
                            try {
                                iconType = (Integer) baseIcon.getClass().getMethod("getType").invoke(baseIcon);
                            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                Log.e("IconCompat", "Unable to get icon type " + baseIcon, e);
                                iconType = -1;
                            }
                        }
                    }
                }
                // Only a type of 2 records iconResId; for any other type, getIcon has nothing to
                // rebuild from once icon is cleared.
                if (iconType == 2) {
                    this.iconResId = createdIcon.c();
                }
            }
            // The title is passed through NotificationBuilder's length limit before it is stored.
            this.title = NotificationBuilder.limitCharSequenceLength(title);
            this.actionIntent = intent;
            this.extras = ensuredExtras;
            this.isContextual = true;
            this.isEnabled = true;
        }
        public final IconCompat getIcon() {
            // Recreates the icon from iconResId and caches it when the field has been cleared.
            if (icon == null && this.iconResId != 0) {
                icon = IconCompat.b(this.iconResId);
            }
            return icon;
        }
    }
