package app.tutorial;

import a.l.b.f0;
import a.l.b.m;
import a.l.b.m0;

import android.os.Bundle;

import java.util.List;

/**
 * Builds one fragment per tutorial item; the page count is the size of the list.
 */
public class TutorialPagerAdapter extends m0 {

    public List<TutorialItem> items;

    @Override
    public m f(int i) {
        TutorialItem item = items.get(i);
        m fragment = new TutorialItemFragment();
        Bundle bundle = new Bundle();
        // The key "viewModel" must match the key TutorialItemFragment reads back.
        bundle.putSerializable("viewModel", item);
        fragment.w0(bundle);
        return fragment;
    }

    public TutorialPagerAdapter(f0 fm, List<TutorialItem> dashboardCarousels) {
        super(fm);
        this.items = dashboardCarousels;
    }

    @Override
    public int c() {
        return items.size();
    }
}
