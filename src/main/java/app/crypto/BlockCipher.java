/*
 * The static block builds the S-box once and derives four lookup tables from it. The constructor
 * expands a key into round-key words, and encryptBlock runs the rounds using the tables, round
 * keys and S-box passed in as arguments.
 */
package app.crypto;

/**
 * AES block encryption with 32-bit T-tables (big-endian words): the key of 16, 24 or 32 bytes is
 * expanded into roundKeys, and encryptBlock encrypts the four words at offset in place.
 */
public final class BlockCipher {
    public static final byte[] sBox = new byte[256];
    public static final int[] table0 = new int[256];
    public static final int[] table1 = new int[256];
    public static final int[] table2 = new int[256];
    public static final int[] table3 = new int[256];

    static {
        // S-box from the multiplicative inverse in GF(2^8) and the affine map: p steps through the
        // field by multiplying by 3 while q steps by dividing by 3, so q is the inverse of p.
        int p = 1;
        int q = 1;
        do {
            p = p ^ ((p << 1) & 0xff) ^ ((p & 0x80) != 0 ? 0x1b : 0);
            q ^= q << 1;
            q ^= q << 2;
            q ^= q << 4;
            q &= 0xff;
            if ((q & 0x80) != 0) {
                q ^= 0x09;
            }
            int x = q ^ rotl8(q, 1) ^ rotl8(q, 2) ^ rotl8(q, 3) ^ rotl8(q, 4);
            sBox[p] = (byte) (x ^ 0x63);
        } while (p != 1);
        // Zero has no inverse and the loop never visits it, so its S-box entry is set on its own.
        sBox[0] = 0x63;
        for (int i = 0; i < 256; i++) {
            int s = sBox[i] & 0xff;
            int s2 = xtime(s);
            int s3 = s2 ^ s;
            // table0 packs one MixColumns column for input byte i: 2·s, s, s, 3·s from the top
            // byte down. For example, i = 0 gives s = 0x63, s2 = 0xc6 and s3 = 0xa5.
            table0[i] = s2 << 24 | s << 16 | s << 8 | s3;
            // The other three tables are byte rotations of table0, one per row position, so each
            // round needs one lookup per state byte.
            table1[i] = Integer.rotateRight(table0[i], 8);
            table2[i] = Integer.rotateRight(table0[i], 16);
            table3[i] = Integer.rotateRight(table0[i], 24);
        }
    }

    public final int[] roundKeys;

    public BlockCipher(byte[] key) {
        // A 16-, 24- or 32-byte key gives nk of 4, 6 or 8 and 10, 12 or 14 rounds. For example, 16
        // bytes expand to 44 words: four per round plus four for the initial key.
        int nk = key.length / 4;
        int rounds = nk + 6;
        int[] w = new int[4 * (rounds + 1)];
        int[] words = CipherUtils.toInts(key);
        System.arraycopy(words, 0, w, 0, nk);
        int rcon = 1;
        for (int i = nk; i < w.length; i++) {
            int temp = w[i - 1];
            // Every nk-th word is rotated one byte, substituted, and XORed with rcon in its top
            // byte. rcon doubles through xtime: 1, 2, 4 … 0x80, then 0x1b.
            if (i % nk == 0) {
                temp = subWord(Integer.rotateLeft(temp, 8)) ^ rcon << 24;
                rcon = xtime(rcon);
            } else if (nk > 6 && i % nk == 4) {
                temp = subWord(temp);
            }
            w[i] = w[i - nk] ^ temp;
        }
        roundKeys = w;
    }

    public void encryptBlock(int[] words, int offset, int[] rk, int[] t0, int[] t1, int[] t2, int[] t3, byte[] s) {
        int s0 = words[offset] ^ rk[0];
        int s1 = words[offset + 1] ^ rk[1];
        int s2 = words[offset + 2] ^ rk[2];
        int s3 = words[offset + 3] ^ rk[3];
        // The round count comes from the key-schedule length. For example, 44 words give 10
        // rounds: nine in the loop and the last one below.
        int rounds = rk.length / 4 - 1;
        int k = 4;
        for (int r = 1; r < rounds; r++) {
            int n0 = t0[s0 >>> 24] ^ t1[s1 >>> 16 & 0xff] ^ t2[s2 >>> 8 & 0xff] ^ t3[s3 & 0xff] ^ rk[k];
            int n1 = t0[s1 >>> 24] ^ t1[s2 >>> 16 & 0xff] ^ t2[s3 >>> 8 & 0xff] ^ t3[s0 & 0xff] ^ rk[k + 1];
            int n2 = t0[s2 >>> 24] ^ t1[s3 >>> 16 & 0xff] ^ t2[s0 >>> 8 & 0xff] ^ t3[s1 & 0xff] ^ rk[k + 2];
            int n3 = t0[s3 >>> 24] ^ t1[s0 >>> 16 & 0xff] ^ t2[s1 >>> 8 & 0xff] ^ t3[s2 & 0xff] ^ rk[k + 3];
            s0 = n0;
            s1 = n1;
            s2 = n2;
            s3 = n3;
            k += 4;
        }
        // The last round has no column mixing: S-box bytes only.
        words[offset] = lastRound(s, s0, s1, s2, s3) ^ rk[k];
        words[offset + 1] = lastRound(s, s1, s2, s3, s0) ^ rk[k + 1];
        words[offset + 2] = lastRound(s, s2, s3, s0, s1) ^ rk[k + 2];
        words[offset + 3] = lastRound(s, s3, s0, s1, s2) ^ rk[k + 3];
    }

    private static int lastRound(byte[] s, int a, int b, int c, int d) {
        // Taking the top byte of a, then the next bytes of b, c and d, applies ShiftRows while
        // substituting; callers rotate a to d for each output word.
        return (s[a >>> 24] & 0xff) << 24 | (s[b >>> 16 & 0xff] & 0xff) << 16 | (s[c >>> 8 & 0xff] & 0xff) << 8 | s[d & 0xff] & 0xff;
    }

    private static int subWord(int word) {
        return lastRound(sBox, word, word, word, word);
    }

    private static int xtime(int b) {
        // Multiplies by 2 in GF(2^8), reducing by the AES polynomial when the top bit overflows.
        return (b << 1 ^ ((b & 0x80) != 0 ? 0x1b : 0)) & 0xff;
    }

    private static int rotl8(int x, int shift) {
        return (x << shift | x >>> (8 - shift)) & 0xff;
    }
}
