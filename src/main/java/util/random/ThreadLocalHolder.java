/*
 * A ThreadLocal whose value for each thread depends on kind: kind 0 gives a new Random, and any
 * other kind gives a strict date formatter fixed to GMT. Each thread gets its own instance, so
 * neither the Random nor the SimpleDateFormat is shared between threads.
 */
package util.random;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import net.NetUtil;

public final class ThreadLocalHolder extends ThreadLocal {
    public final int kind;

    public ThreadLocalHolder(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return new Random();
            default:
                // Locale.US keeps the day and month names in English whatever the device's locale
                // is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // With lenient parsing off, out-of-range fields such as day 32 fail to parse
                // instead of rolling over into the next month.
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(NetUtil.GMT);
                return simpleDateFormat;
        }
    }
}
