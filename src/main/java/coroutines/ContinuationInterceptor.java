/*
 * Context element type that ContextPlus finds through the single Key.INSTANCE; index is 0, from
 * beginIndex.
 */
package coroutines;

public interface ContinuationInterceptor extends coroutines.CoroutineContext.Element {
    final class Key implements coroutines.CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key INSTANCE = new Key();
    }

    int index = beginIndex();

    static int beginIndex() { return 0; }
}
