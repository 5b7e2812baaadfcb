package app.services;

/**
 * The app's Remote Config parameters. RemoteConfigLoader implements it; callers read its
 * parameters through that class.
 */
public interface RemoteConfigSource {
}
