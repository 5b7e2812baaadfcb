/*
 * A single step that reads an orientation from some source, using the given parser.
 */
package image.decode;

import java.io.IOException;

public interface ParserCallback {
    int readOrientation(ImageTypeParser imageTypeParser) throws IOException;
}
