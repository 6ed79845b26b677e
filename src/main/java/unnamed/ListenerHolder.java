/*
 * Generic holder whose nested ListenerKey identifies a listener by object identity together with a
 * type string.
 */
package unnamed;

public final class ListenerHolder<L> {

    public static final class ListenerKey<L> {
        public L listener;
        public String type;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey listenerKey = (ListenerKey) obj;
            // Listeners compare by reference, matching identityHashCode in hashCode; type must be
            // non-null or both methods throw.
            if (this.listener == listenerKey.listener && this.type.equals(listenerKey.type)) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return (System.identityHashCode(this.listener) * 31) + this.type.hashCode();
        }
    }

    public final void release() {
    }
}
