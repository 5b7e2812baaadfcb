/*
 * Reads an image's orientation from a file descriptor that Glide can rewind. readOrientation
 * rewinds the descriptor to its start, wraps it in a buffered stream backed by the shared byte
 * pool, and passes that stream to the parser. Afterwards, whether the parse succeeds or fails, it
 * releases the stream's pooled buffer and rewinds again, so the next reader starts from the first
 * byte.
 */
package image.decode;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import imageio.PooledBufferedInputStream;
import pool.BytePool;

public final class FileParserTask implements ParserCallback {
    public final ParcelFileDescriptorRewinder fetcher;
    public final BytePool pool;

    public FileParserTask(ParcelFileDescriptorRewinder rewinder, BytePool pool) {
        this.fetcher = rewinder;
        this.pool = pool;
    }

    @Override
    public final int readOrientation(ImageTypeParser imageTypeParser) throws IOException {
        BytePool pool = this.pool;
        PooledBufferedInputStream stream = null;
        int orientation;
        try {
            stream = new PooledBufferedInputStream(new FileInputStream(this.fetcher.rewindAndGet().getFileDescriptor()), pool);
            orientation = imageTypeParser.getOrientationFromStream(stream, pool);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            this.fetcher.rewindAndGet();
            // The parser's original exception is rethrown after cleanup, so callers still see why
            // it failed.
            throw th;
        }
        stream.release();
        this.fetcher.rewindAndGet();
        return orientation;
    }
}
