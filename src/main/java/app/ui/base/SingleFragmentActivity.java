package app.ui.base;

import a.l.b.a_2;
import a.l.b.f0;
import a.l.b.m;

import android.os.Bundle;

import com.daldator.rtvo.R;

/**
 * Base for single activity with a fragment.
 */
public abstract class SingleFragmentActivity extends EventBusActivity {

    /**
     * Initialized during construction, before onCreate runs.
     */
    public f0 fragmentManager = s();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId can be overridden, and replaceFragment targets R.id.content inside whichever
        // layout it returns.
        setContentView(getLayoutId());
    }

    /**
     * Replace current fragment with a new one.
     *
     * @param fragment       Fragment to show.
     * @param addToBackstack Flag to indicate whether to add transaction to back stack.
     * @param animations     Unused.
     * @param tag            Transaction tag.
     * @return Always true.
     */
    public boolean replaceFragment(m fragment, boolean addToBackstack,
                                   int[] animations, String tag) {

        a_2 transaction = new a_2(fragmentManager);

        // With addToBackstack true, a transaction whose h flag is false throws instead of
        // committing.
        if (addToBackstack) {
            // add to the back stack without a name
            if (!transaction.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.g = true;
            transaction.i = null;
        }
        transaction.d(R.id.content, fragment, tag, 2);
        transaction.h();
        return true;
    }

    public int getLayoutId() {
        return R.layout.base_layout;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so entries added to the back stack are not
        // popped first.
        finish();
    }
}
