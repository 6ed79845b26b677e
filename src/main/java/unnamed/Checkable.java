/*
 * Declares three getters: a count, a ReaderState item and a selected flag.
 */
package unnamed;

public interface Checkable {
    int getCount();

    ReaderState getCardItem();

    boolean isSelected();
}
