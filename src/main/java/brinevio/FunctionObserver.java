/*
 * Adapts a one-argument Kotlin function into a LiveData Observer by passing each new value to that
 * function. Equality and hash code come from the wrapped function, so two adapters around the same
 * function count as the same observer.
 */
package brinevio;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;


final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
      return function;
    }

    @Override
    public final void onChanged(Object newValue) {
      function.invoke(newValue);
    }

    @Override
    public final boolean equals(Object other) {
      // Any Observer that is also a FunctionAdapter matches when its function delegate equals this
      // one's, whatever its class.
      return other instanceof Observer && other instanceof FunctionAdapter && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
      return getFunctionDelegate().hashCode();
    }
  }
