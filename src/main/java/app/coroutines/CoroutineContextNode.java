/*
 * Contract for a keyed coroutine context: look up and remove elements by key, fold over elements,
 * and combine two contexts.
 */
package app.coroutines;

import functions.SuspendLambda;

public interface CoroutineContextNode {
    CoroutineElement get(CoroutineKey coroutineKey);

    Object fold(Object obj, SuspendLambda suspendLambda);

    CoroutineContextNode minusKey(CoroutineKey coroutineKey);

    CoroutineContextNode plus(CoroutineContextNode coroutineContextNode);
}
