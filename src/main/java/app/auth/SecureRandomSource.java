/*
 * Holds a SecureRandom, read by EncryptedPreferences for its pad and IV bytes, together with a
 * rounded seed.
 */
package app.auth;

import java.security.SecureRandom;

public final class SecureRandomSource {
    public final long seed;
    public final SecureRandom random;

    public SecureRandomSource(long seed) {
        // Clears the low 20 bits, so 3000000 becomes 2097152.
        this.seed = seed >> 20 << 20;
        random = new SecureRandom();
    }
}
