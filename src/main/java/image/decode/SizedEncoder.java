/*
 * An Encoder that also reports a size hint computed from the options.
 */
package image.decode;

public interface SizedEncoder extends Encoder {
    int getSizeHint(Options options);
}
