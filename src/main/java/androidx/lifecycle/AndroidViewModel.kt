package androidx.lifecycle

import android.app.Application

/**
 * Version of [ViewModel] that has access to the [Application] context.
 */
public abstract class AndroidViewModel : ViewModel {
    private val application: Application

    /**
     * Create a new instance of the ViewModel associated with the specified [Application].
     *
     * @param application an application to pass in [ViewModel].
     */
    public constructor(application: Application) {
        this.application = application
    }

    /**
     * Return the application.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T : Application> getApplication(): T {
        // The cast is unchecked, so asking for the wrong Application subclass throws
        // ClassCastException where the caller uses the result.
        return application as T
    }
}
