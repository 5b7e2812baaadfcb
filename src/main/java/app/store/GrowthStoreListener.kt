package app.store

/**
 * Told by the local store when no database could be opened. ChildRecordManager implements it.
 */
interface GrowthStoreListener {
    var listening: Boolean
}
