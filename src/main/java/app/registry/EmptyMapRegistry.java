/*
 * Holds five map fields that all refer to the same EmptyMap.INSTANCE, so each of them reads as
 * empty.
 */
package app.registry;

import java.util.Map;

import collections.EmptyMap;

public final class EmptyMapRegistry {
    public final Map firstMap = EmptyMap.INSTANCE;
    public final Map fifthMap = EmptyMap.INSTANCE;
    public final Map fourthMap = EmptyMap.INSTANCE;
    public final Map secondMap = EmptyMap.INSTANCE;
    public final Map thirdMap = EmptyMap.INSTANCE;
}
