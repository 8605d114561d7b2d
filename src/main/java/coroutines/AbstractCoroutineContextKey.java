/*
 * Key linked to a base key: topmostKey follows a chain of such keys down to the first key that is
 * not of this type. safeCast is kept for turning an element into E.
 */
package coroutines;

public abstract class AbstractCoroutineContextKey<B extends coroutines.CoroutineContext.Element, E extends B> implements coroutines.CoroutineContext.Key<E> {
    public final coroutines.CoroutineContext.Key<?> topmostKey;
    @SuppressWarnings("unchecked")
    public final kotlin.jvm.functions.Function1<coroutines.CoroutineContext.Element, E> safeCast;

    public AbstractCoroutineContextKey(coroutines.CoroutineContext.Key<B> baseKey, kotlin.jvm.functions.Function1<? super coroutines.CoroutineContext.Element, ? extends E> safeCast) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseKey, "baseKey");

        this.safeCast = (kotlin.jvm.functions.Function1<coroutines.CoroutineContext.Element, E>) safeCast;
        // A key built on B, where B was built on a plain key C, takes B's topmostKey and so also
        // gets C.
        this.topmostKey = (baseKey instanceof AbstractCoroutineContextKey)
                ? ((AbstractCoroutineContextKey<?, ?>) baseKey).topmostKey
                : baseKey;
    }
}
