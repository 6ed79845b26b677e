/*
 * A plain holder for one tab. Position, tag and fragment are fixed at construction, and only the
 * selected flag can change afterwards.
 */
package unnamed;

/**
 * One entry of the main screen's bottom tab bar: its position (1 to 5, the page type of the
 * fragment it opens), the tag used for analytics and fragment lookups, the fragment, and whether
 * it is the selected tab.
 */
public class TabItem {
    public final int position;
    public final String tag;
    public final BaseFragment fragment;
    public boolean selected;

    public TabItem(int position, String tag, BaseFragment fragment, boolean selected) {
        this.position = position;
        this.tag = tag;
        this.fragment = fragment;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing here clears the other tabs, so keeping a single tab selected is left to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
