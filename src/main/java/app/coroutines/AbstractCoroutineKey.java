/*
 * Key base that stores a cast function and the root key of a chain of keys.
 */
package app.coroutines;

import androidx.lifecycle.s0_2;

import app.growth.AppUtils;

import kotlin.jvm.functions.Function1;

public abstract class AbstractCoroutineKey implements CoroutineKey {
    public final Function1 topLevelCast;
    public final CoroutineKey topKey;

    public AbstractCoroutineKey(CoroutineKey coroutineKey, s0_2 function1) {
        AppUtils.checkParameterNotNull(coroutineKey, "baseKey");
        this.topLevelCast = function1;
        // Chains collapse to their root. If A is a plain key, B built on A and C built on B both
        // get topKey A, so topKey is never an AbstractCoroutineKey.
        this.topKey = coroutineKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey) coroutineKey).topKey : coroutineKey;
    }
}
