/*
 * Holds a result either as a plain value or as a Failure wrapping a Throwable. exceptionOrNull
 * tells them apart by type, returning the wrapped Throwable for a Failure and null for anything
 * else.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object $this$exceptionOrNull) {
        return $this$exceptionOrNull instanceof Failure ? ((Failure) $this$exceptionOrNull).exception : null;
    }

    /**
     * Represents the event of failure.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            // A null exception is rejected here, so hashCode and toString can rely on it being
            // present.
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final String toString() {
            return new StringBuilder("Failure(").append(this.exception).append(')').toString();
        }

        public final boolean equals(Object obj) {
            return obj instanceof Failure && Intrinsics.areEqual((Object) this.exception, (Object) ((Failure) obj).exception);
        }

        public final int hashCode() {
            return this.exception.hashCode();
        }
    }
}
