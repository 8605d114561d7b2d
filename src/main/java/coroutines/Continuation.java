/*
 * Callback with a context, resumed through resumeWith, which takes the outcome as an untyped
 * Object.
 */
package coroutines;

public interface Continuation<T> {
    coroutines.CoroutineContext getContext();

    void resumeWith(Object result);
}
