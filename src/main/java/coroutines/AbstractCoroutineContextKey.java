package coroutines;

public abstract class AbstractCoroutineContextKey<B extends coroutines.CoroutineContext.Element, E extends B> implements coroutines.CoroutineContext.Key<E> {
    public final coroutines.CoroutineContext.Key<?> topmostKey;
    @SuppressWarnings("unchecked")
    public final q3.a_2<coroutines.CoroutineContext.Element, E> safeCast;

    public AbstractCoroutineContextKey(coroutines.CoroutineContext.Key<B> baseKey, q3.a_2<? super coroutines.CoroutineContext.Element, ? extends E> safeCast) {
        d3.d_2.m(baseKey, "baseKey");

        this.safeCast = (q3.a_2<coroutines.CoroutineContext.Element, E>) safeCast;
        // Follows a chain of derived keys to its root, so every key built on the same base shares
        // one topmostKey.
        this.topmostKey = (baseKey instanceof AbstractCoroutineContextKey)
                ? ((AbstractCoroutineContextKey<?, ?>) baseKey).topmostKey
                : baseKey;
    }
}
