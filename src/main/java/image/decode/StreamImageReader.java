/*
 * Adapts an InputStream to ByteReader for reading image headers, with no buffering of its own. It
 * reads single bytes and throws at end of stream, builds big-endian shorts from two such bytes,
 * skips with a fallback to byte reads, and does bulk reads that return a short count at end of
 * stream.
 */
package image.decode;

import java.io.IOException;
import java.io.InputStream;

import imageio.ByteReader;
import imageio.EndOfStreamException;

public final class StreamImageReader implements ByteReader {

    public final InputStream stream;

    public StreamImageReader(InputStream inputStream) {
        this.stream = inputStream;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian: the first byte becomes the high half, because Java evaluates the operands
        // left to right. For the bytes 0xFF then 0xD8 the result is 0xFFD8, or 65496. If either
        // read hits end of stream, this throws.
        return (readByte() << 8) | readByte();
    }

    @Override
    public final long skipBytes(long count) throws IOException {
        // A negative count returns 0 without touching the stream.
        if (count < 0) {
            return 0L;
        }
        long remaining = count;
        while (remaining > 0 && 0 <= remaining) {
            InputStream inputStream = this.stream;
            long skip = inputStream.skip(remaining);
            // If the fallback read returns -1, the stream has ended and the skip stops early.
            if (skip <= 0) {
                // skip() made no progress; fall back to reading a single byte
                if (inputStream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skip;
            }
        }
        // Returns how many bytes were actually skipped. If count is 10 and the stream ends after 4
        // bytes, the result is 4.
        return count - remaining;
    }

    @Override
    public final short readByte() throws IOException {
        int read = this.stream.read();
        if (read != -1) {
            return (short) read;
        }
        // End of stream is signalled by throwing EndOfStreamException, never by returning -1.
        throw new EndOfStreamException();
    }

    @Override
    public final int readFully(int length, byte[] buffer) throws IOException {
        int total = 0;
        int read = 0;
        while (total < length) {
            read = this.stream.read(buffer, total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        // A partial read returns the bytes gathered so far. The exception is thrown only when the
        // stream was already at its end and no byte was read. A length of 0 skips the loop, leaves
        // read at 0, and returns 0.
        if (total != 0 || read != -1) {
            return total;
        }
        throw new EndOfStreamException();
    }
}
