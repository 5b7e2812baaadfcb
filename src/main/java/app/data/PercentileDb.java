package app.data;

import java.util.HashSet;

/**
 * The local photo cache of the children. PhotoCacheManager implements it.
 */
public interface PercentileDb {

    /** Everyone told when a child's photo changes. */
    HashSet<ChildListSettingsListener> getListeners();

    /** The owner of the children, told of photo URLs. */
    ChildListSettingsListener getListener();

    void setListener(ChildListSettingsListener listener);
}
