/*
 * Keyed collection of elements with three operations: get by key, minusKey to drop a key, and fold
 * to visit every element. A single Element is itself a context of one. DefaultImpls gives the
 * rules for that case, and AbstractCoroutineContextElement delegates to them.
 */
package coroutines;

public interface CoroutineContext {
    interface Element extends coroutines.CoroutineContext {
        final class DefaultImpls {
            public static CoroutineContext minusKey(Element thiz, Key<?> key) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thiz, "this");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
                // Keys are compared with areEqual, so equal keys count as the same. Removing the
                // element's own key leaves the empty context; any other key leaves the element as
                // is.
                return kotlin.jvm.internal.Intrinsics.areEqual(thiz.getKey(), key) ? EmptyCoroutineContext.INSTANCE : thiz;
            }

            public static <E extends Element> E get(Element thiz, Key<E> key) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thiz, "this");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
                // A key that does not match gives null; callers such as CombinedContext.get then
                // move on to the next element.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(thiz.getKey(), key)) {
                    return null;
                }
                return (E) thiz;
            }

            public static <R> R fold(Element thiz, R initial, kotlin.jvm.functions.Function2<? super R, ? super Element, ? extends R> operation) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thiz, "this");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation, "operation");
                // A single element means a single call: operation(initial, this).
                return operation.invoke(initial, thiz);
            }
        }

        @Override
        <E extends coroutines.CoroutineContext.Element> E get(Key<E> key);

        Key<?> getKey();
    }

    <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    /**
     * Key has no members; elements are matched by comparing key objects with areEqual.
     */
    interface Key<E extends coroutines.CoroutineContext.Element> {
    }
}
