package app.data;

/**
 * Told when the photo of a child has changed (downloaded, saved, synced or removed).
 */
public interface ChildListSettingsListener {

    void onPhotoChanged(String childId);
}
