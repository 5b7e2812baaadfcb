package com.bumptech.glide;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

/**
 * App helpers that the build placed in this package (not Glide API). n0 hashes a preference key
 * or an id: the lowercase hex of the SHA-256 of its UTF-8 bytes. m0 gives the SHA-256 of bytes,
 * as hex (a) or as unpadded URL-safe Base64 (b). E waits for a task and gives its result, or null
 * when it fails or takes longer than the timeout.
 */
public final class e_2 {

    public static String n0(String value) {
        return m0(value.getBytes(StandardCharsets.UTF_8)).a();
    }

    public static Digest m0(byte[] bytes) {
        try {
            return new Digest(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object E(Task<?> task, long timeoutMillis) {
        try {
            return Tasks.await(task, timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    public static final class Digest {
        private final byte[] digest;

        Digest(byte[] digest) {
            this.digest = digest;
        }

        public String a() {
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        }

        public String b() {
            return Base64.encodeToString(digest, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        }
    }
}
