/*
 * Gives each thread its own Random through a ThreadLocalHolder of kind 0, so threads never draw
 * from the same generator instance.
 */
package util.random;

import app.growth.AppUtils;

import java.util.Random;

public final class DefaultRandom extends AbstractRandomSource {

    public final ThreadLocalHolder implStorage = new ThreadLocalHolder(0);

    @Override
    public final Random getRandom() {
        Random random = (Random) this.implStorage.get();
        AppUtils.checkNotNullWithSuffix(random, "implStorage.get()");
        return random;
    }
}
