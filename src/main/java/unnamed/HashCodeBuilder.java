/*
 * Folds values into one int hash that starts at 1 and is multiplied by 31 before each value's code
 * is added. Null adds 0, true 1 and false 0. For example, true then false gives 31*(31*1+1)+0 =
 * 992.
 */
package unnamed;

public class HashCodeBuilder {

    public static int PRIME = 31;
    public int hash = 1;

    public HashCodeBuilder append(Object object) {
        final int hashCode;
        if (object == null) {
            hashCode = 0;
        }
        else {
            hashCode = object.hashCode();
        }
        hash = PRIME * hash + hashCode;
        return this;
    }

    public final HashCodeBuilder appendBoolean(boolean a) {
        hash = PRIME * hash + (a ? 1 : 0);
        return this;
    }

    public int toHashCode() {
        return hash;
    }
}
