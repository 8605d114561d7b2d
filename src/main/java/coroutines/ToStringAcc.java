package coroutines;

public final class ToStringAcc extends r3.a_2 implements q3.b_2<String, coroutines.CoroutineContext.Element, String> {
    public final static ToStringAcc INSTANCE = new ToStringAcc();

    @Override
    public final String a(String acc, coroutines.CoroutineContext.Element element) {
        d3.d_2.m(acc, "acc");
        d3.d_2.m(element, "element");
        // The first element gets no leading separator, so folding from "" yields "A, B".
        return acc.length() == 0 ? element.toString() : acc + ", " + element;
    }
}
