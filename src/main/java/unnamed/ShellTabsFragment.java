/*
 * Base for a screen that builds its views in code: a fixed-mode tab strip above a container that
 * shows one child fragment at a time. Subclasses supply the tab labels, a factory for each tab's
 * fragment, and a title. onViewCreated picks the starting tab from saved state or initialTab and
 * shows it unless a child was already restored. Each later selection replaces the child through
 * showTab, and selectedTab is saved so the same tab comes back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * A main-shell screen made of tabs, each tab showing one child screen.
 */
public abstract class ShellTabsFragment extends BaseFragment {
    public TabLayout tabs;
    public FrameLayout pageContainer;
    /**
     * Position of the tab whose fragment was last shown; the listener uses it to skip reloading
     * the visible tab.
     */
    public int selectedTab;

    /** Tab labels, in order. */
    public abstract String[] tabTitles(Context context);

    /** The screen shown by the tab at the position, in the order of tabTitles. */
    public abstract Fragment createTab(int position);

    public abstract String screenTitle(Context context);

    public int initialTab() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tabs = new TabLayout(context);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pageContainer = new FrameLayout(context);
        // A fixed id lets the child fragment manager find and restore the page in this container.
        pageContainer.setId(R.id.htab_maincontent);
        root.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        for (String title : tabTitles(context)) {
            // Passing false leaves every tab unselected here; onViewCreated chooses the start tab.
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() != selectedTab) {
                    showTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int start = savedInstanceState != null ? savedInstanceState.getInt("selected_tab", initialTab()) : initialTab();
        // The start is clamped to the tab range: a saved 7 with 3 tabs gives 2, and -1 gives 0.
        // With no tabs, getTabAt returns null and nothing is shown.
        TabLayout.Tab tab = tabs.getTabAt(Math.max(0, Math.min(start, tabs.getTabCount() - 1)));
        if (tab != null) {
            // selectedTab is set before select(), so the listener sees the same position and does
            // not replace the page a second time.
            selectedTab = tab.getPosition();
            tab.select();
            // After a restore the child manager already holds the page, so it is not recreated.
            if (getChildFragmentManager().findFragmentById(pageContainer.getId()) == null) {
                showTab(tab.getPosition());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            ShellViews.setTitle(this, screenTitle(getContext()), getPageType());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_tab", selectedTab);
    }

    public void showTab(int position) {
        selectedTab = position;
        Fragment child = createTab(position);
        getChildFragmentManager().beginTransaction()
                .replace(pageContainer.getId(), child)
                .commitAllowingStateLoss();
    }

    public Fragment getCurrentPage() {
        return pageContainer == null ? null : getChildFragmentManager().findFragmentById(pageContainer.getId());
    }
}
