/*
 * A context with no elements, shared as a singleton, that acts as the identity for combining
 * contexts. plus returns the other context and minusKey returns itself. get finds nothing, and
 * fold hands back the initial value untouched, so no lambda ever runs.
 */
package app.coroutines;

import app.growth.AppUtils;

import java.io.Serializable;

import functions.SuspendLambda;

public final class EmptyCoroutineContext implements CoroutineContextNode, Serializable {
    public static final EmptyCoroutineContext instance = new EmptyCoroutineContext();

    @Override
    public final int hashCode() {
        // With no contents to hash, the hash is the constant 0.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override // app.coroutines.CoroutineContextNode
    public final Object fold(Object obj, SuspendLambda suspendLambda) {
        return obj;
    }

    @Override // app.coroutines.CoroutineContextNode
    public final CoroutineElement get(CoroutineKey coroutineKey) {
        // The key is still checked for null even though the lookup returns null in every case.
        AppUtils.checkParameterNotNull(coroutineKey, "key");
        return null;
    }

    @Override // app.coroutines.CoroutineContextNode
    public final CoroutineContextNode minusKey(CoroutineKey coroutineKey) {
        AppUtils.checkParameterNotNull(coroutineKey, "key");
        return this;
    }

    @Override // app.coroutines.CoroutineContextNode
    public final CoroutineContextNode plus(CoroutineContextNode coroutineContextNode) {
        AppUtils.checkParameterNotNull(coroutineContextNode, "context");
        return coroutineContextNode;
    }
}
