/*
 * A RandomSource with no fields that forwards every method to IMPL, reading IMPL at call time.
 * Serialising it therefore stores no generator state.
 */
package util.random;

import java.io.Serializable;

public final class SerializableRandom extends RandomSource implements Serializable {
    @Override
    public final int nextBits(int bitCount) {
        RandomSource randomSource = RandomSource.IMPL;
        return randomSource.nextBits(bitCount);
    }

    @Override
    public final byte[] nextBytes16() {
        RandomSource randomSource = RandomSource.IMPL;
        return randomSource.nextBytes16();
    }

    @Override
    public final byte[] nextBytes2(byte[] bytes) {
        RandomSource randomSource = RandomSource.IMPL;
        return randomSource.nextBytes2(bytes);
    }

    @Override
    public final int nextInt2() {
        RandomSource randomSource = RandomSource.IMPL;
        return randomSource.nextInt2();
    }

    @Override
    public final int nextIntRange(int from, int until) {
        RandomSource randomSource = RandomSource.IMPL;
        // Range checks and the empty-range exception come from IMPL's nextIntRange.
        return randomSource.nextIntRange(from, until);
    }

    @Override
    public final int nextBase62Index() {
        RandomSource randomSource = RandomSource.IMPL;
        return randomSource.nextBase62Index();
    }
}
