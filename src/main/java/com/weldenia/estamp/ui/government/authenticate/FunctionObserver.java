package com.weldenia.estamp.ui.government.authenticate;

import androidx.lifecycle.Observer;

import j2.c_2;

import vellaro.h_2;

final class FunctionObserver implements Observer, h_2 {
    private final w2.l_2 function;

    FunctionObserver(w2.l_2 function) {
        x2.l_2.e(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.k(value);
    }

    @Override
    public final c_2 a() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof h_2)) {
            return false;
        }
        return x2.l_2.a(a(), ((h_2) other).a());
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
