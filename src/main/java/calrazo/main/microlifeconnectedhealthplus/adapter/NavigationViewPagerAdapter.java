/*
 * Serves the fragments it is given as pages, one per position.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, in list order.
 */
public class NavigationViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public NavigationViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the page in view is resumed; the pages beside it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to size - 1; the list is kept as given.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
