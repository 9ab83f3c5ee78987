/*
 * Feeds the tutorial pager. Each position becomes a new TutorialItemFragment that receives the
 * item at that index under the "viewModel" key, which the fragment reads back in onCreateView. The
 * page count is the list size.
 */
package app.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;

import java.util.List;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    public List<TutorialItem> items;

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() minus 1, so this lookup stays within the list.
        TutorialItem item = items.get(position);
        Fragment fragment = new TutorialItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("viewModel", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    public TutorialPagerAdapter(FragmentManager fm, List<TutorialItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
