package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.fragment.app.u_2;

import com.syterel.childgrowthtracker.R;
import com.bumptech.glide.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The class responsible for initializing {@link ComponentInitializer} components exactly once.
 * Components are discovered from <meta-data> entries whose name is the fully qualified class name
 * of the component and whose value is the androidx_startup string.
 */
public final class AppInitializer {

    //This is an instance of Application context.
    public static volatile AppInitializer sInstance;
    //Lock used to synchronize singleton access.
    public static final Object sLock = new Object();

    /**
     * Always the application context, so the process-wide singleton never holds on to a
     * shorter-lived Activity or Service.
     */
    public final Context mContext;

    /**
     * Every component class found in the manifest metadata, kept after discovery.
     */
    public final HashSet<Class<? extends ComponentInitializer<?>>> mDiscovered;
    /**
     * Result of create() per component class; an entry here means that component is never created
     * again.
     */
    public final HashMap<Class<?>, Object> mInitialized;

    public AppInitializer(Context context) {
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Gets an instance of {@link AppInitializer}.
     *
     * @param context The context.
     * @return An instance of {@link AppInitializer}.
     */
    public static AppInitializer getInstance(Context context) {
        // Double-checked locking: the volatile field makes a fully built instance visible, and the
        // second check inside the lock stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers eligible {@link ComponentInitializer}s and initializes them based on their
     * dependency order.
     *
     * @param metadata The metadata retrieved from the manifest.
     */
    public final void discoverAndInitialize(Bundle metadata) {
        // Only metadata entries whose value equals this string are treated as components.
        String startup = mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // One in-progress set shared across the whole pass, so a cycle is caught even when
                // it spans components discovered separately.
                HashSet<Class<?>> discovered = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Classes that are named but do not implement ComponentInitializer are
                        // skipped silently.
                        if (ComponentInitializer.class.isAssignableFrom(clazz)) {
                            Class<ComponentInitializer<?>> component = (Class<ComponentInitializer<?>>) clazz;
                            mDiscovered.add(component);
                        }
                    }
                }
                // HashSet order is unspecified; dependency order comes from doInitialize, not from
                // this loop.
                for (Class<? extends ComponentInitializer<?>> component : mDiscovered) {
                    doInitialize(component, discovered);
                }
            } catch (ClassNotFoundException exception) {
                // A metadata key that names no loadable class aborts the whole discovery pass.
                throw new u_2(exception);
            }
        }
    }

    /**
     * Creates the component after its dependencies and caches the result; a component that is
     * reached again while it is still being initialized is reported as a cycle.
     */
    public final Object doInitialize(Class<?> component, HashSet<Class<?>> initializing) {
        if (c_2.Y()) {
            Trace.beginSection(component.getSimpleName());
        }
        try {

            // Still in the in-progress set means it was reached again through its own dependency
            // chain.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName()
                );
                throw new IllegalStateException(message);
            }
            Object result;
            if (!mInitialized.containsKey(component)) {
                // Marked before its dependencies run, so a path leading back to this component
                // hits the cycle check above.
                initializing.add(component);
                try {
                    ComponentInitializer<?> instance = (ComponentInitializer<?>)
                            component.getDeclaredConstructor().newInstance();
                    List<Class<? extends ComponentInitializer<?>>> dependencies =
                            instance.dependencies();
                    // Initialize dependencies
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends ComponentInitializer<?>> dependency : dependencies) {
                            if (!mInitialized.containsKey(dependency)) {
                                // A nested cycle or failure thrown here is caught below and
                                // wrapped again at each level.
                                doInitialize(dependency, initializing);
                            }
                        }
                    }

                    // By now every dependency has a cached result in mInitialized.
                    result = instance.create(mContext);
                    // Removed only after create() succeeds, and cached only then.
                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new u_2(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
