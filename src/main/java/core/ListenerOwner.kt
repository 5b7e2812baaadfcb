package core

/**
 * Keeps the listeners that are told about purchase changes.
 */
interface ListenerOwner
