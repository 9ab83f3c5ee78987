package app.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import com.daldator.rtvo.R;

/**
 * Base for single activity with a fragment.
 */
public abstract class SingleFragmentActivity extends EventBusActivity {

    /**
     * Initialized during construction, before onCreate runs.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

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
    public boolean replaceFragment(Fragment fragment, boolean addToBackstack,
                                   int[] animations, String tag) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // With addToBackstack true, a transaction that does not allow adding to the back
        // stack throws instead of committing.
        if (addToBackstack) {
            // add to the back stack without a name
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.content, fragment, tag);
        transaction.commit();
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
