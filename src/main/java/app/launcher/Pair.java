package app.launcher;

import java.io.Serializable;

/**
 * Serializable pair whose fields participate in hashCode and equals.
 */
public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** The first part, so that Kotlin code can destructure a pair. */
    public A component1() {
        return first;
    }

    /** The second part, so that Kotlin code can destructure a pair. */
    public B component2() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality is field by field, so two pairs with equal parts are equal even if distinct
        // objects.
        return (other instanceof Pair) && StringUtils2.equal(first, ((Pair) other).first) && StringUtils2.equal(second, ((Pair) other).second);
    }

    @Override
    public int hashCode() {
        A a = first;
        // Null parts count as 0; for example first hashing to 2 and second to 5 gives 2*31+5 = 67.
        int hash = (a != null ? a.hashCode() : 0) * 31;
        B b = second;
        return hash + (b != null ? b.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
