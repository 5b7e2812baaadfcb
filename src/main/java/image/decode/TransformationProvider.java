/*
 * A Key that can also transform a decoded resource to a target width and height.
 */
package image.decode;

import engine.DecodedResource;

public interface TransformationProvider<T> extends Key {
    DecodedResource<T> transform(com.bumptech.glide.g_2 glide, DecodedResource<T> resource, int width, int height);
}
