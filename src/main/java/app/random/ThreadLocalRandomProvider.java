/*
 * Hands out random numbers from the calling thread's own ThreadLocalRandom, so threads never share
 * one generator; both methods fetch the current thread's instance on every call instead of caching
 * it.
 */
package app.random;

import app.growth.AppUtils;

import util.random.AbstractRandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends AbstractRandomSource {
    @Override // util.random.AbstractRandomSource
    public final int nextIntRange(int i, int i2) {
        // Lower bound i is inclusive and i2 exclusive; ThreadLocalRandom throws
        // IllegalArgumentException when i is not less than i2.
        return ThreadLocalRandom.current().nextInt(i, i2);
    }

    @Override // util.random.AbstractRandomSource
    public final Random getRandom() {
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        AppUtils.checkNotNullWithSuffix(threadLocalRandomCurrent, "current()");
        return threadLocalRandomCurrent;
    }
}
