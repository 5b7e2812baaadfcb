/*
 * Callback that writes one option's key bytes and its value into a MessageDigest.
 */
package image.decode;

import java.security.MessageDigest;

public interface OptionUpdater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
}
