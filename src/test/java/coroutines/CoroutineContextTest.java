/*
 * Tests of a coroutine-context implementation: combining with plus, lookup by key, removal with
 * minusKey, fold order, order-free equality, and derived keys. Named is a plain element whose
 * toString is its name, and Interceptor sits under the ContinuationInterceptor key. A, B and C are
 * separate key instances, and C is never added, so it stands for a miss. Contexts print as
 * bracketed lists, and the tests show the interceptor always placed last.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CoroutineContextTest {

    static final class Named extends AbstractCoroutineContextElement {
        final String name;

        Named(CoroutineContext.Key<?> key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptor.Key.INSTANCE);
        }

        @Override
        public String toString() {
            return "I";
        }
    }

    /**
     * Each anonymous subclass makes a distinct key object.
     */
    static final CoroutineContext.Key<Named> A = new CoroutineContext.Key<Named>() { };
    static final CoroutineContext.Key<Named> B = new CoroutineContext.Key<Named>() { };
    static final CoroutineContext.Key<Named> C = new CoroutineContext.Key<Named>() { };

    final Named a = new Named(A, "A");
    final Named b = new Named(B, "B");
    final Interceptor interceptor = new Interceptor();

    @Test
    public void plusKeepsTheNewerElementAndTheInterceptorOutermost() {
        Named newerA = new Named(A, "A2");
        // Adding an element under a key already present returns the newer element itself, not a
        // combined context.
        assertSame(newerA, a.plus(newerA));
        assertEquals("[A, B]", a.plus(b).toString());

        CoroutineContext withInterceptor = interceptor.plus(a);
        // The interceptor ends up last even though it was the receiver of plus.
        assertEquals("[A, I]", withInterceptor.toString());
        // ContextPlus.INSTANCE.invoke performs plus as a function object. b is inserted before I,
        // which stays outermost.
        assertEquals("[A, B, I]", ContextPlus.INSTANCE.invoke(withInterceptor, b).toString());
        assertEquals("[B, A, I]", b.plus(withInterceptor).toString());
        // Adding the empty context returns the receiver instance unchanged.
        assertSame(a, a.plus(EmptyCoroutineContext.INSTANCE));
    }

    @Test
    public void getMinusKeyAndFoldOrder() {
        CoroutineContext all = ContextPlus.INSTANCE.invoke(interceptor.plus(a), b);
        assertSame(a, all.get(A));
        assertSame(interceptor, all.get(ContinuationInterceptor.Key.INSTANCE));
        assertNull(all.get(C));
        assertEquals("[A, I]", all.minusKey(B).toString());
        // Removing a key that is absent returns the same instance.
        assertSame(all, all.minusKey(C));
        // Removing one of two elements leaves the other element itself, and removing the only one
        // gives the empty singleton.
        assertSame(b, a.plus(b).minusKey(A));
        assertSame(EmptyCoroutineContext.INSTANCE, a.minusKey(A));
        // fold visits elements in the same order as toString, with the interceptor last. On the
        // empty context it returns the seed unchanged.
        assertEquals("A, B, I", all.fold("", ToStringAcc.INSTANCE));
        assertEquals("seed", EmptyCoroutineContext.INSTANCE.fold("seed", ToStringAcc.INSTANCE));
    }

    @Test
    public void equalityIgnoresOrder() {
        CoroutineContext ab = a.plus(b);
        CoroutineContext ba = b.plus(a);
        // Equal content in a different order still gives equal contexts with equal hash codes.
        assertEquals(ab, ba);
        assertEquals(ab.hashCode(), ba.hashCode());
        assertNotEquals(ab, a.plus(new Named(C, "C")));
        assertNotEquals(ab, ContextPlus.INSTANCE.invoke(ab, interceptor));
    }

    @Test
    public void derivedKeysShareTheirRoot() {
        // derived wraps A and twice wraps derived, yet topmostKey resolves through both levels to
        // A itself.
        AbstractCoroutineContextKey<Named, Named> derived = new AbstractCoroutineContextKey<Named, Named>(A, e -> (Named) e) { };
        AbstractCoroutineContextKey<Named, Named> twice = new AbstractCoroutineContextKey<Named, Named>(derived, e -> (Named) e) { };
        assertSame(A, twice.topmostKey);
    }
}
