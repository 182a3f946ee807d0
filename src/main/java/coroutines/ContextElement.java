/*
 * Base for a coroutine context element stored under a fixed key given at construction. fold, get,
 * plus and minusKey delegate to the Kotlin standard default implementations, which treat one
 * element as a one-entry context.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Element.DefaultImpls;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements Element {
    private final Key key;

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        // Returns this element when the key equals its own, otherwise null.
        return DefaultImpls.get(this, key);
    }

    @Override
    public Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        // Gives the empty context when the key matches, otherwise this element unchanged.
        return DefaultImpls.minusKey(this, key);
    }


    public ContextElement(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

}
