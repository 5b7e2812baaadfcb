/*
 * Abstract base that gives each subclass a public, mutable string id.
 */
package app.billing2;

public abstract class BaseConfig {
    public String id;
}
