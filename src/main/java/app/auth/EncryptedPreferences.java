/*
 * Keeps preference values in SharedPreferences as encrypted strings, through the same
 * PreferenceStore methods as PlainPreferences. Each value is encrypted together with a fixed
 * prefix and its own name, Base64-encoded, and stored under the key n0(name). Reading reverses
 * this and accepts the value only if the decrypted text starts with that prefix and name. Writes
 * go through applyEdit, which opens one shared editor on demand before running a deferred action,
 * so writes with commit false accumulate until commit(). The cipher key is derived once, in the
 * constructor.
 */
package app.auth;

import android.content.SharedPreferences;

import app.crypto.BlockCipher;
import app.crypto.CipherUtils;
import app.dialog.DeferredAction;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;
import app.settings.GenericMapSerializer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.Json;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.spec.SecretKeySpec;

public final class EncryptedPreferences implements PreferenceStore {

    /**
     * Placed in front of the name in every plaintext before encryption; decrypt requires the same
     * prefix and name at the start, so text decrypted with another key or read under another name
     * is rejected.
     */
    private static final String NAME_PREFIX = "5hKrLqJezuSmeHdF73aV";

    /**
     * Built in the constructor from the secret and the device id; getEncoded() supplies the cipher key
     * bytes for both encrypt and decrypt.
     */
    public final SecretKeySpec key;
    /**
     * Backing file; its entries map n0(name) to Base64 of IV plus ciphertext, never to the raw
     * name.
     */
    public final SharedPreferences prefs;
    /**
     * Pending batch shared by every write; null until the first write after a commit.
     */
    public SharedPreferences.Editor editor;

    /**
     * Boolean.parseBoolean gives true only for a decrypted "true" in any case and false for any
     * other text; a missing or unreadable entry returns default_.
     */
    @Override
    public boolean getBoolean(final String name, final boolean default_) {
        final String hash = com.bumptech.glide.e_2.n0(name);
        final String encrypted = prefs.getString(hash, null);
        final String value = decrypt(name, encrypted);

        return value != null ? Boolean.parseBoolean(value) : default_;
    }

    /**
     * Returns 0 when the entry is missing, fails decryption or the prefix check, or does not parse
     * as a long; for example, a stored "12a" yields 0.
     */
    @Override
    public long getLong(final String name) {
        AppUtils.checkParameterNotNull(name, "name");

        final String hash = com.bumptech.glide.e_2.n0(name);
        final String encrypted = prefs.getString(hash, null);
        final String decrypted = decrypt(name, encrypted);

        long value = 0;
        if (decrypted != null) {
            try {
                value = Long.parseLong(decrypted);
            } catch (final NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * Same lookup as getLong but falls back to default_, which comes first in the argument list.
     */
    @Override
    public int getInt(final int default_, final String name) {
        AppUtils.checkParameterNotNull(name, "name");

        final String hash = com.bumptech.glide.e_2.n0(name);
        final String encrypted = prefs.getString(hash, null);
        final String decrypted = decrypt(name, encrypted);

        int value = default_;
        if (decrypted != null) {
            try {
                value = Integer.parseInt(decrypted);
            } catch (final NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * Expects JSON whose "data" member is a list; {"data":["a","b","a",3]} gives {a, b}, because
     * non-strings are dropped and duplicates collapse. Bad JSON, a missing "data" or a non-list
     * value all give the empty set.
     */
    @Override
    public Set<String> getStringSet(final String name) {
        Set<String> v = SetsKt.emptySet();

        AppUtils.checkParameterNotNull(name, "name");

        final String hash = com.bumptech.glide.e_2.n0(name);
        final String encrypted = prefs.getString(hash, null);
        final String decrypted = decrypt(name, encrypted);

        if (decrypted != null) {
            Map<String, Object> m;
            try {
                m = (Map<String, Object>) Json.Default.decodeFromString(GenericMapSerializer.INSTANCE, decrypted);
            } catch (final Exception exception) {
                m = null;
            }

            final Object data = m != null ? m.get("data") : null;
            if (data instanceof List) {
                Set<String> set;
                Iterable iterable = (Iterable) data;
                List<String> destination = new ArrayList<>();
                for (final Object item : iterable) {
                    if (item instanceof String) {
                        destination.add((String) item);
                    }
                }
                set = CollectionsKt.toSet(destination);

                if (set != null) {
                    v = set;
                }
            }
        }

        return v;
    }

    /**
     * Returns the decrypted text that follows the prefix and name, or default_ when the entry is
     * absent or was not written for this name.
     */
    @Override
    public String getString(final String name, final String default_) {
        AppUtils.checkParameterNotNull(name, "name");
        AppUtils.checkParameterNotNull(default_, "default");

        final String hash = com.bumptech.glide.e_2.n0(name);
        final String encrypted = prefs.getString(hash, null);
        final String decrypted = decrypt(name, encrypted);

        return decrypted != null ? decrypted : default_;
    }

    /**
     * The trailing 0 given to the Deferred*PrefWrite actions here is 1 in PlainPreferences; the
     * action runs inside applyEdit after the editor exists.
     */
    @Override
    public void putLong(final long value, final boolean commit, final String name) {
        AppUtils.checkParameterNotNull(name, "name");

        applyEdit(commit, new DeferredLongPrefWrite(this, name, value, 0));
    }

    @Override
    public void putString(final String name, final String value, final boolean commit) {
        AppUtils.checkParameterNotNull(name, "name");
        AppUtils.checkParameterNotNull(value, "value");

        // Action code 3 is used for a string write and 4 for a string set; PlainPreferences uses 5
        // and 6.
        applyEdit(commit, new DeferredAction(this, 3 /*PutString*/, name, value));
    }

    @Override
    public void putBoolean(final String name, final boolean value, final boolean commit) {
        applyEdit(commit, new DeferredPrefWrite(this, name, value, 0));
    }

    @Override
    public void putStringSet(final String name, final Set<String> value, final boolean commit) {
        AppUtils.checkParameterNotNull(value, "value");

        applyEdit(commit, new DeferredAction(this, 4 /*PutStringSet*/, name, value));
    }

    @Override
    public void putInt(final String name, final int value, final boolean commit) {
        AppUtils.checkParameterNotNull(name, "name");

        applyEdit(commit, new DeferredIntPrefWrite(this, name, value, 0));
    }

    @Override
    public void remove(final String name, final boolean commit) {
        AppUtils.checkParameterNotNull(name, "name");

        applyEdit(commit, new ActionRunner(0, this, name));
    }

    /**
     * apply() updates memory at once and writes to disk in the background without reporting
     * failure; editor is cleared so the next write opens a new one. With no editor pending, this
     * only leaves editor null.
     */
    @Override
    public void commit() {
        if (editor != null) {
            editor.apply();
        }
        editor = null;
    }

    /**
     * Checks only that an entry exists under n0(name), so it can be true for a value that
     * getString rejects in favour of the default.
     */
    @Override
    public boolean contains(final String name) {
        AppUtils.checkParameterNotNull(name, "name");

        final String hash = com.bumptech.glide.e_2.n0(name);
        return prefs.contains(hash);
    }

    /**
     * The editor is opened before action.invoke() so the action finds one; with commit false it
     * stays open and later calls reuse it.
     */
    public void applyEdit(final boolean commit, final Function0<Unit> action) {
        if (editor == null) {
            editor = prefs.edit();
        }
        action.invoke();
        if (commit) {
            commit();
        }
    }

    /**
     * Returns null for null input or a decrypt that throws, and also when the plaintext lacks
     * NAME_PREFIX + name at index 0. A blob written for name "b" and copied under the key for "a"
     * therefore reads as absent.
     */
    public String decrypt(final String name, final String encrypted) {
        String result = null;

        if (encrypted != null) {
            final byte[] data = Base64.getDecoder().decode(encrypted);
            final byte[] decrypted;
            try {
                decrypted = CipherUtils.decrypt(data, key.getEncoded());
            } catch (final Exception e) {
                // Exception decrypting string
                return null;
            }
            final String expectedContent = new String(decrypted, Charsets.UTF_8);
            final String expectedPart = NAME_PREFIX + name;
            if (StringsKt.indexOf(expectedContent, expectedPart, 0, false) == 0) {
                result = expectedContent.substring(expectedPart.length());
            }
        }

        return result;
    }

    /**
     * The Base64 result is a random 16-byte IV followed by the CBC ciphertext of NAME_PREFIX +
     * name + value. For 37 plaintext bytes, 37 % 16 = 5, giving 11 pad bytes and 48 bytes in all.
     * That is 12 ints, blocks at word offsets 0, 4 and 8, and 64 output bytes. A 32-byte plaintext
     * still gets a full 16-byte pad.
     */
    public String encrypt(final String name, final String value) {
        final byte[] decrypted = (NAME_PREFIX + name + value).getBytes(Charsets.UTF_8);

        final byte[] keyBytes = key.getEncoded();

        // Pad to a whole number of 16-byte blocks with random bytes; the last byte holds the pad length
        final int padding = 16 - decrypted.length % 16;
        final byte[] padded = Arrays.copyOf(decrypted, decrypted.length + padding);
        // The object in ServiceLocator.logger is cast to SecureRandomSource; its SecureRandom
        // supplies both the pad filler and the IV.
        final AtomicReference randomSource = ServiceLocator.logger;
        final SecureRandomSource paddingSource = (SecureRandomSource) randomSource.get();
        final byte[] filler = new byte[padding];
        paddingSource.random.nextBytes(filler);
        System.arraycopy(filler, 0, padded, decrypted.length, padding);
        // padding is between 1 and 16, so this byte is never 0.
        padded[padded.length - 1] = (byte) padding;

        final BlockCipher cipher = new BlockCipher(keyBytes);
        // The output sizing, length * 4, takes four bytes per int, so each 16-byte block is four
        // consecutive words.
        final int[] words = CipherUtils.toInts(padded);
        final int length = words.length;

        final SecureRandomSource ivSource = (SecureRandomSource) randomSource.get();
        final byte[] iv = new byte[16];
        ivSource.random.nextBytes(iv);
        final byte[] output = new byte[length * 4 + 16];
        System.arraycopy(iv, 0, output, 0, 16);

        final int[] ivWords = CipherUtils.toInts(iv);
        // Chaining state; it starts as the IV and is replaced by each encrypted block.
        int previous0 = ivWords[0];
        int previous1 = ivWords[1];
        int previous2 = ivWords[2];
        int previous3 = ivWords[3];

        // CBC: each block is XORed with the previous cipher block (the IV for the first) before encryption
        final IntProgression blocks = RangesKt.step(RangesKt.until(0, length), 4);
        int offset = blocks.getFirst();
        final int last = blocks.getLast();
        final int step = blocks.getStep();
        // padded is at least 16 bytes, so length is at least 4 and this test always passes; last
        // is the final block offset, for example 8 for 12 words.
        if (step > 0 && offset <= last || step < 0 && last <= offset) {
            while (true) {
                final int index0 = offset + 0;
                words[index0] = previous0 ^ words[index0];
                final int index1 = offset + 1;
                words[index1] = previous1 ^ words[index1];
                final int index2 = offset + 2;
                words[index2] ^= previous2;
                final int index3 = offset + 3;
                words[index3] = previous3 ^ words[index3];
                cipher.encryptBlock(words, offset, cipher.roundKeys, BlockCipher.table0, BlockCipher.table1,
                        BlockCipher.table2, BlockCipher.table3, BlockCipher.sBox);
                // These are read after encryption, so the next block chains on ciphertext and not
                // on plaintext.
                previous0 = words[index0];
                previous1 = words[index1];
                previous2 = words[index2];
                previous3 = words[index3];
                if (offset == last) {
                    break;
                }
                offset += step;
            }
        }

        final byte[] encrypted = CipherUtils.toBytes(words);
        System.arraycopy(encrypted, 0, output, 16, encrypted.length);

        return Base64.getEncoder().encodeToString(output);
    }

    /**
     * The UTF-8 secret is cut to 20 bytes or zero-padded up to 20, so a 3-byte secret gets 17 zero
     * bytes. That array is the second argument to deriveKey, and the secret followed by the device
     * id is the first.
     */
    public EncryptedPreferences(String deviceId, String secretCipherKey, final SharedPreferences prefs) {
        AppUtils.checkParameterNotNull(deviceId, "deviceId");

        this.prefs = prefs;

        byte[] ascii = secretCipherKey.getBytes(Charset.forName("UTF-8"));
        byte[] secret = Arrays.copyOf(ascii, 20);
        // The device id is appended, so the key derivation gets input that differs per device for the same
        // secret.
        byte[] ascii1 = secretCipherKey.concat(deviceId).getBytes(Charset.forName("UTF-8"));
        key = new SecretKeySpec(CipherUtils.deriveKey(ascii1, secret), "AES");
    }
}
