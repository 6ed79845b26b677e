/*
 * Abstract ObjectHolder that is also a ValueFuture, built either empty or holding an object.
 */
package unnamed;

public abstract class RefHolder extends ObjectHolder implements ValueFuture {

    public RefHolder() {
        super();
    }

    public RefHolder(Object obj) {
        super(obj);
    }
}
