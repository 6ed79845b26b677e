package unnamed;

/**
 * The kind of purchase whose result opened the slot game. The slot game screens keep its name to
 * pick the toolbar menu mode (2 for TOP_UP, 3 otherwise), and only TOP_UP shows the top-up
 * success dialog before the points; DATA_4G shows the points at once.
 */
public enum ResultType {
    TOP_UP,
    DATA_4G
}
