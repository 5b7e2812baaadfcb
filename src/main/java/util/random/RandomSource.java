/*
 * Base type for random sources. Subclasses supply raw bits, ints and bytes, and this class builds
 * uniform ranges from them. IMPL is chosen once, when the class is initialised, by
 * PlatformSupport. DEFAULT forwards to IMPL on each call.
 */
package util.random;

import v4.PlatformSupport;

public abstract class RandomSource {

    /**
     * Static initialisers run in textual order, so DEFAULT is created before IMPL is set. This
     * works because SerializableRandom reads IMPL only when a method is called.
     */
    public static final SerializableRandom DEFAULT = new SerializableRandom();

    public static final RandomSource IMPL;

    public abstract int nextBits(int bitCount);

    public byte[] nextBytes16() {
        return nextBytes2(new byte[16]);
    }

    public abstract byte[] nextBytes2(byte[] bytes);

    public abstract int nextBase62Index();

    public abstract int nextInt2();

    static {
        Object random;
        random = PlatformSupport.INSTANCE.defaultRandom();
        // The object PlatformSupport returns must be a RandomSource; otherwise the cast fails
        // while the class is being initialised.
        IMPL = (RandomSource) random;
    }

    public int nextIntRange(int from, int until) {
        int nextInt;
        boolean nonEmpty;
        boolean atLeastFrom;
        Integer num = from;
        Integer num2 = until;
        // The result lies in [from, until). When until is not greater than from, the range is
        // empty and an IllegalArgumentException is thrown.
        if (until > from) {
            nonEmpty = true;
        } else {
            nonEmpty = false;
        }
        if (nonEmpty) {
            int range = until - from;
            // until - from overflows to a negative value when the span exceeds Integer.MAX_VALUE.
            // The single exception is a span of exactly 2^31, which wraps to MIN_VALUE; that is
            // still a power of two and is drawn with nextBits(31).
            if (range > 0 || range == Integer.MIN_VALUE) {
                // For a power of two, the exact number of bits is drawn. For example, from 5 and
                // until 13 give a range of 8, numberOfLeadingZeros(8) is 28, so nextBits(3) yields
                // 0 to 7 and the result is 5 to 12.
                if (((-range) & range) == range) {
                    nextInt = nextBits(31 - Integer.numberOfLeadingZeros(range));
                } else {
                    int bits;
                    do {
                        bits = nextInt2() >>> 1;
                        nextInt = bits % range;
                    } while (((range - 1) + (bits - nextInt)) < 0);
                }
                return from + nextInt;
            }
            // the range does not fit into an int: draw until the value lands inside it
            int candidate;
            // Draws a full int until one lands in [from, until). With from -2000000000 and until
            // 2000000000, each draw is kept with probability of about 0.93.
            while (true) {
                candidate = nextInt2();
                if (from <= candidate) {
                    atLeastFrom = true;
                } else {
                    atLeastFrom = false;
                }
                if (atLeastFrom && candidate < until) {
                    break;
                }
            }
            return candidate;
        }
        throw new IllegalArgumentException(("Random range is empty: [" + num + ", " + num2 + ").").toString());
    }
}
