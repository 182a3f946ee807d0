/*
 * Key that can stand for a family of context elements. It records the root of its base key chain
 * and a cast function that tests whether an element belongs to it.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKey implements Key {
    private final Function1 safeCast;
    private final Key topmostKey;


    public final boolean isSubKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // True for this key itself or for the root key it derives from.
        return key == this || this.topmostKey == key;
    }

    public final Element tryCast(Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // The function decides membership, and its result is cast to Element, so it must return an
        // element or null.
        return (Element) this.safeCast.invoke(element);
    }

    public ContextKey(Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Collapses chains, so a key built on another ContextKey shares that key's root.
        this.topmostKey = ((baseKey instanceof ContextKey) ? ((ContextKey) baseKey).topmostKey : baseKey);
    }
}
