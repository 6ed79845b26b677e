package unnamed;

/** The host of BuyDataFragment, told when the data screen was refreshed so it reloads too. */
public interface RefreshCallback {
    void onRefresh();
}
