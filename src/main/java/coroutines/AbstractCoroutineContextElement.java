/*
 * Base for a context element that is itself a one-element context under the key it was built with.
 * get, minusKey and fold apply CoroutineContext.Element.DefaultImpls to this element. plus merges
 * another context onto it through ContextPlus.
 */
package coroutines;

public abstract class AbstractCoroutineContextElement implements coroutines.CoroutineContext.Element {
    private final coroutines.CoroutineContext.Key<?> key;

    public AbstractCoroutineContextElement(coroutines.CoroutineContext.Key<?> key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");

        this.key = key;
    }

    public coroutines.CoroutineContext plus(coroutines.CoroutineContext context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

        // Adding the empty context returns this element unchanged. Otherwise, each element of
        // context is folded onto this one by ContextPlus, so on a key clash the added element
        // replaces this one.
        if (context == EmptyCoroutineContext.INSTANCE) return this;
        return context.fold(this, ContextPlus.INSTANCE);
    }

    @Override
    public <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super coroutines.CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public coroutines.CoroutineContext minusKey(coroutines.CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public <E extends coroutines.CoroutineContext.Element> E get(coroutines.CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public coroutines.CoroutineContext.Key<?> getKey() {
        return key;
    }
}
