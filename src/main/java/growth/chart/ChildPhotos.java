/*
 * Builds a photo file name from a child id; id 7 gives child_7.jpeg.
 */
package growth.chart;

import app.growth.AppUtils;

/**
 * File names of child photos.
 */
public final class ChildPhotos {
    public static String photoFileName(String childId) {
        AppUtils.checkParameterNotNull(childId, "id");
        return "child_" + childId + ".jpeg";
    }
}
