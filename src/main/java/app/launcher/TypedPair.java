/*
 * Mutable pair of two values of one type, with value-based equality, a matching hash, and a
 * printed form of Pair{first second}.
 */
package app.launcher;

public class TypedPair<T> {
    public T second;
    public T first;

    @Override
    public boolean equals(Object other) {
        // Only TypedPair instances can compare equal, and then only when both fields of the two
        // pairs are equal.
        if (!(other instanceof TypedPair)) {
            return false;
        }
        TypedPair<?> p = (TypedPair<?>) other;
        return java.util.Objects.equals(this.first, p.first) && java.util.Objects.equals(this.second, p.second);
    }

    @Override
    public int hashCode() {
        T t = this.first;
        int hash = t == null ? 0 : t.hashCode();
        T u = this.second;
        // XOR makes the hash symmetric: a first hash of 3 and a second hash of 5 give 6 in either
        // order, although the swapped pairs are not equal; a null field contributes 0.
        return hash ^ (u != null ? u.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder seed = ToastHelper.builderOf("Pair{");
        seed.append(String.valueOf(this.first));
        seed.append(" ");
        seed.append(String.valueOf(this.second));
        seed.append("}");
        return seed.toString();
    }
}
