/*
 * Implements the RandomSource primitives on top of the java.util.Random that a subclass supplies
 * through getRandom, which is called again for every draw.
 */
package util.random;

import java.util.Random;

public abstract class AbstractRandomSource extends RandomSource {

    public abstract Random getRandom();

    @Override
    public final int nextBits(int bitCount) {
        // Keeps the top bitCount bits of a random int; bitCount 3 gives nextInt() >>> 29, a value
        // from 0 to 7. The mask ((-bitCount) >> 31) is all ones for bitCount from 1 to 32 and zero
        // for 0, so nextBits(0) returns 0. Without the mask, the shift by 32 would leave the whole
        // int.
        return ((-bitCount) >> 31) & (getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final byte[] nextBytes2(byte[] bytes) {
        getRandom().nextBytes(bytes);
        return bytes;
    }

    @Override
    public final int nextInt2() {
        return getRandom().nextInt();
    }

    @Override
    public final int nextBase62Index() {
        // Uniform in 0 to 61 inclusive.
        return getRandom().nextInt(62);
    }
}
