package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.BytePool;

/**
 * Contract for finding an image's type and EXIF-style orientation from either a stream or a
 * ByteBuffer. The orientation methods also receive a BytePool, such as the one FileParserTask uses
 * for its buffer.
 */
public interface ImageTypeParser {
    public ImageHeaderParser.ImageType getTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;

    public ImageHeaderParser.ImageType getTypeFromStream(InputStream inputStream) throws IOException;

    public int getOrientationFromStream(InputStream inputStream, BytePool pool) throws IOException;

    public int getOrientationFromBuffer(ByteBuffer byteBuffer, BytePool pool) throws IOException;
}
