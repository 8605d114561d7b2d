/*
 * Fold step for a context's toString: it joins each element's toString with ", ", writing the
 * first one without a separator, so A then B gives "A, B".
 */
package coroutines;

public final class ToStringAcc extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function2<String, coroutines.CoroutineContext.Element, String> {
    public final static ToStringAcc INSTANCE = new ToStringAcc();

    private ToStringAcc() {
        super(2);
    }

    @Override
    public final String invoke(String acc, coroutines.CoroutineContext.Element element) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
        // An empty accumulator marks the first element, so no separator goes before it.
        return acc.length() == 0 ? element.toString() : acc + ", " + element;
    }
}
