/*
 * Bundles two classes and a ResourceDecoder as one immutable value; it defines no equals or
 * hashCode, so two keys match only when they are the same instance.
 */
package app.cache;

import image.decode.ResourceDecoder;

public final class TypeKey {

    public final Class firstType;

    public final Class secondType;

    public final ResourceDecoder factory;

    public TypeKey(Class firstType, Class secondType, ResourceDecoder factory) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.factory = factory;
    }
}
