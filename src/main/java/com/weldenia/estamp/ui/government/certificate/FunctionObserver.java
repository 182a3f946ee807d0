/*
 * Bridges a Kotlin one-argument function into a LiveData Observer, so every value delivered to
 * onChanged goes straight to the function and its return value is ignored. Exposing the function
 * through FunctionAdapter lets equality and hashing depend on the wrapped function rather than on
 * the wrapper instance.
 */
package com.weldenia.estamp.ui.government.certificate;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to a LiveData Observer, passing each emitted value to the function.
 * Forwards observed values to a function; two observers are equal when they wrap the same function.
 */
final class FunctionObserver implements Observer<Object>, FunctionAdapter {

    /**
     * Must not be null, because hashCode calls hashCode on it without a check.
     */
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is passed on unchecked, so the function itself must cope with null and with
        // whatever subtype the LiveData emits.
        function.invoke(value);
    }

    /**
     * Two observers are equal when they wrap the same function object, so removing by an
     * equivalent wrapper finds the registered one.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer
                && other instanceof FunctionAdapter
                && Intrinsics.areEqual(
                getFunctionDelegate(),
                ((FunctionAdapter) other).getFunctionDelegate()
        );
    }

    /**
     * This matches equals by hashing the same delegate.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
