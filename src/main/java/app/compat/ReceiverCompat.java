/*
 * Registers a BillingReceiver with RECEIVER_EXPORTED, which lets matching broadcasts from other
 * apps reach it.
 */
package app.compat;

import android.content.Context;
import android.content.IntentFilter;

import app.billing2.BillingReceiver;

public abstract class ReceiverCompat {

        public static void registerReceiver(Context context, BillingReceiver receiver, IntentFilter filter) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
}
