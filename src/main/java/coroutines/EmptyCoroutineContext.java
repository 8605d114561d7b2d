/*
 * The context with no elements: get gives null for any key, minusKey gives itself and fold returns
 * the initial value without calling the operation. Other code tests for it by reference against
 * INSTANCE, for example in plus, minusKey and ContextPlus.
 */
package coroutines;

import java.io.Serializable;

public final class EmptyCoroutineContext implements coroutines.CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    // Deserializing gives back the one instance.
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <E extends coroutines.CoroutineContext.Element> E get(coroutines.CoroutineContext.Key<E> key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super coroutines.CoroutineContext.Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public coroutines.CoroutineContext minusKey(coroutines.CoroutineContext.Key<?> key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public int hashCode() {
        // Hash is a fixed 0, and equals is left as identity, which readResolve keeps to the one
        // instance.
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
