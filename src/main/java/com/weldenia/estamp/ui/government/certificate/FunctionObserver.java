package com.weldenia.estamp.ui.government.certificate;

import androidx.lifecycle.Observer;

import core.AnyFunction;

import functions.SingleArgFunction;

import internal.FunctionHolder;

import java.util.Objects;

/**
 * Forwards observed values to a function; two observers are equal when they wrap the same function.
 */
final class FunctionObserver implements Observer, FunctionHolder {
    private final SingleArgFunction function;

    FunctionObserver(SingleArgFunction function) {
        this.function = function;
    }

    @Override
    public final AnyFunction getFunction() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Observer
                && other instanceof FunctionHolder) {
            return Objects.equals(getFunction(), ((FunctionHolder) other).getFunction());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }
}
