/*
 * Context of two or more elements as a left-linked chain: each node pairs a remaining context with
 * one element, and equals expects the innermost left to be a single element. get checks from this
 * node's element leftward, and fold visits from the innermost left outward. minusKey rebuilds only
 * the nodes above the removed element. equals compares element counts and then looks up each
 * element in the other context by key, so order does not matter.
 */
package coroutines;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    public final coroutines.CoroutineContext.Element element;
    public final coroutines.CoroutineContext left;

    public CombinedContext(coroutines.CoroutineContext left, coroutines.CoroutineContext.Element element) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(left, "left");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");

        this.left = left;
        this.element = element;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombinedContext)) {
            return false;
        }
        CombinedContext other = (CombinedContext) obj;

        // both contexts must hold the same number of elements
        int otherSize = 2;
        // Counting starts at 2 because a node whose left is not combined holds two elements; each
        // further combined left adds one, so two linked nodes give 3.
        CombinedContext cc = other;
        while (true) {
            coroutines.CoroutineContext next = cc.left;
            cc = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (cc == null) {
                break;
            }
            otherSize++;
        }
        int size = 2;
        cc = this;
        while (true) {
            coroutines.CoroutineContext next = cc.left;
            cc = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (cc == null) {
                break;
            }
            size++;
        }
        if (otherSize != size) {
            return false;
        }

        // every element of this context must be found in the other one
        cc = this;
        while (true) {
            Element current = cc.element;
            // other.get returns the element found under this key, and it must equal this one; with
            // equal counts, this match for every element means both hold the same elements.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(other.get(current.getKey()), current)) {
                return false;
            }
            coroutines.CoroutineContext next = cc.left;
            if (!(next instanceof CombinedContext)) {
                Element last = (Element) next;
                return kotlin.jvm.internal.Intrinsics.areEqual(other.get(last.getKey()), last);
            }
            cc = (CombinedContext) next;
        }
    }

    @Override
    public final int hashCode() {
        // The sum works out to the total of all element hashes, so the same elements in any order
        // give the same hash, in line with equals.
        return left.hashCode() + element.hashCode();
    }

    @Override
    public final <R> R fold(R initial, kotlin.jvm.functions.Function2<? super R, ? super coroutines.CoroutineContext.Element, ? extends R> operation) {
        // left is folded first and this element comes last, so ((A, B), C) gives op(op(op(initial,
        // A), B), C).
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public final <E extends coroutines.CoroutineContext.Element> E get(coroutines.CoroutineContext.Key<E> key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");

        CombinedContext cc = this;
        while (true) {
            // element.get is non-null only when this element holds the key, so the first hit is
            // the one nearest this node.
            E found = (E) cc.element.get(key);
            if (found != null) {
                return found;
            }
            coroutines.CoroutineContext cc2 = cc.left;
            if (!(cc2 instanceof CombinedContext)) {
                return (E) cc2.get(key);
            }
            cc = (CombinedContext) cc2;
        }
    }

    @Override
    public final coroutines.CoroutineContext minusKey(coroutines.CoroutineContext.Key<?> key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");

        // If this node's element has the key, dropping it leaves left; otherwise the key is
        // removed from left recursively.
        if (element.get(key) != null) return left;

        CoroutineContext l = left.minusKey(key);
        // Getting the same left back means the key was absent, so this node is reused. If the
        // removal empties left, only the element remains; otherwise a new node is built. Removing
        // A from ((A, B), C) gives (B, C).
        if (l == left) return this;
        if (l == EmptyCoroutineContext.INSTANCE) return element;

        return new CombinedContext(l, element);
    }

    @Override
    public final String toString() {
        // Elements appear innermost first, each by its own toString, joined with commas: for
        // example "[A, B]".
        return "[" + ((String) fold("", ToStringAcc.INSTANCE)) + "]";
    }
}
