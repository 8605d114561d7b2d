/*
 * Fold step for merging contexts: given the context merged so far and one new element, it drops
 * any element with the same key and appends the new one. Any ContinuationInterceptor is kept as
 * the outermost node, where get checks first.
 */
package coroutines;

public final class ContextPlus extends kotlin.jvm.internal.Lambda<coroutines.CoroutineContext> implements kotlin.jvm.functions.Function2<coroutines.CoroutineContext, coroutines.CoroutineContext.Element, coroutines.CoroutineContext> {
    public static final ContextPlus INSTANCE = new ContextPlus();

    private ContextPlus() {
        super(2);
    }

    @Override
    public final coroutines.CoroutineContext invoke(coroutines.CoroutineContext acc, coroutines.CoroutineContext.Element element) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");

        coroutines.CoroutineContext left = acc.minusKey(element.getKey());
        // When the clash removal leaves nothing, the new element alone is the result.
        if (left == EmptyCoroutineContext.INSTANCE) return element;

        int index = ContinuationInterceptor.index;
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor interceptor = left.get(key);

        if (interceptor == null) {
            return new CombinedContext(left, element);
        }
        // With the interceptor lifted out, the result is (element, interceptor) if nothing else
        // remains, or otherwise (rest, element) with the interceptor outermost; for example, (A,
        // I) plus B gives ((A, B), I).
        coroutines.CoroutineContext minusKey = left.minusKey(key);
        if (minusKey == EmptyCoroutineContext.INSTANCE) {
            return new CombinedContext(element, interceptor);
        }
        return new CombinedContext(new CombinedContext(minusKey, element), interceptor);
    };
}
