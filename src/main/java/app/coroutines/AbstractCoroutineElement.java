/*
 * Base for coroutine context elements that each carry one key, so that a single element acts as a
 * whole context. Folding visits just this element, and adding contexts goes through
 * CoroutineStart.combine. Lookup and removal by key go to CoroutineUtils helpers. get and minusKey
 * stay overridable, while the other methods are final.
 */
package app.coroutines;

import app.growth.AppUtils;

import app.billing2.CoroutineUtils;

import contexts.CoroutineStart;

import functions.SuspendLambda;

public abstract class AbstractCoroutineElement implements CoroutineElement {
    public final CoroutineKey key;

    public AbstractCoroutineElement(CoroutineKey coroutineKey) {
        this.key = coroutineKey;
    }

    @Override // app.coroutines.CoroutineContextNode
    public final Object fold(Object obj, SuspendLambda suspendLambda) {
        // The lambda runs once, with the initial accumulator and this element, and its result is
        // returned as is.
        return suspendLambda.invoke(obj, this);
    }

    @Override // app.coroutines.CoroutineContextNode
    public final CoroutineContextNode plus(CoroutineContextNode coroutineContextNode) {
        AppUtils.checkParameterNotNull(coroutineContextNode, "context");
        return CoroutineStart.combine(this, coroutineContextNode);
    }

    @Override // app.coroutines.CoroutineElement, app.coroutines.CoroutineContextNode
    public CoroutineElement get(CoroutineKey coroutineKey) {
        return CoroutineUtils.getFromElement(this, coroutineKey);
    }

    @Override // app.coroutines.CoroutineContextNode
    public CoroutineContextNode minusKey(CoroutineKey coroutineKey) {
        return CoroutineUtils.minusKeyFromElement(this, coroutineKey);
    }

    @Override // app.coroutines.CoroutineElement
    public final CoroutineKey getKey() {
        return this.key;
    }
}
