/*
 * Adds a toolbar to the single-fragment activity, uses it as the action bar, and makes its
 * navigation icon trigger back handling.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.daldator.rtvo.R;

/**
 * Base for toolbar activity with fragment.
 */
public abstract class ToolbarActivity extends SingleFragmentActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which inflates the layout from getLayoutId that contains
        // this toolbar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_toolbar_layout;
    }
}
