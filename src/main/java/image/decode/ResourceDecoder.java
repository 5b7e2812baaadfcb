/*
 * Decodes a source of type T into a resource of type Z at a target size, with canDecode as a check
 * beforehand.
 */
package image.decode;

import engine.DecodedResource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    DecodedResource<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean canDecode(T source, Options options) throws IOException;
}
