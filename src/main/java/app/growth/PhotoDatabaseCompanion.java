package app.growth;

/**
 * Companion of PhotoCacheManager. A child's photo version is kept in prefs under
 * toPhotoKey(childId).
 */
public final class PhotoDatabaseCompanion {

    public static String toPhotoKey(String childId) {
        return "photo_" + childId;
    }
}
