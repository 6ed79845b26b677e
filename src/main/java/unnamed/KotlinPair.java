/*
 * Holds two values fixed at construction and exposes them as fields, as getters and as
 * component1/component2 for destructuring. toString, equals and hashCode are all built from both
 * components.
 */
package unnamed;

import java.io.Serializable;

/**
 * Immutable pair of two nullable values. Equality and hash are by value.
 */
public final class KotlinPair<A, B> implements Serializable {
   public final A first;
    public final B second;

    public KotlinPair(A first, B second) {
        super();
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    /**
     * Appends each component through StringBuilder.append, so a pair of 1 and null prints as "(1,
     * null)".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        builder.append(this.first);
        builder.append(", ");
        builder.append(this.second);
        builder.append(')');
        return builder.toString();
    }
	
	public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }
	
	/**
	 * Two pairs are equal when both components match under kotlin.jvm.internal.Intrinsics.areEqual. Different
	 * type arguments do not stop a match.
	 */
	public boolean equals(Object other) {
        // The same instance is equal without its components being compared.
        if(this != other) {
            if(other instanceof KotlinPair) {
                KotlinPair pair = (KotlinPair)other;
                // Null matches only null; otherwise this pair's component decides through its
                // equals. For example, a pair of 1 and "a" equals any other pair of 1 and "a".
                if(kotlin.jvm.internal.Intrinsics.areEqual(this.first, pair.first) && kotlin.jvm.internal.Intrinsics.areEqual(this.second, pair.second)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * A null component hashes as 0. For example, (null, null) gives 0 and (x, null) gives
     * x.hashCode() * 31.
     */
    public int hashCode() {
        Object value = this.first;
        int secondHash = 0;
        int firstHash;
        if(value != null) {
            firstHash = value.hashCode();
        } else {
            firstHash = 0;
        }

        value = this.second;
        if(value != null) {
            secondHash = value.hashCode();
        }

        // Example: ("a", "b") gives 97 * 31 + 98 = 3105; large hashes wrap around in int
        // arithmetic.
        return firstHash * 31 + secondHash;
    }
}
