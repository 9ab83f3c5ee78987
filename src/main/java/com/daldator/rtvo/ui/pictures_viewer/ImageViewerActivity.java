/*
 * Shows the image viewer for one picture. On every start it reads the image path and category id
 * from the intent, loads that category, and places a new ImageViewerFragment with those values.
 * The up arrow is enabled and the toolbar shadow is removed.
 */
package com.daldator.rtvo.ui.pictures_viewer;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.data.repository.CategoryRepository;
import app.ui.base.ToolbarActivity;
import app.ui.imageviewer.ImageViewerFragment;

import com.daldator.rtvo.data.model.Category;

public class ImageViewerActivity extends ToolbarActivity {

    @Override
    public void onStart() {
        super.onStart();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("ImagePath");
        String categoryId = intent.getStringExtra("CategoryId");

        Category category = new CategoryRepository().findById(categoryId);
        Fragment fragment = new ImageViewerFragment();
        Bundle bundle = new Bundle();
        // The UUID passed on is the one from the loaded category, not the raw extra.
        bundle.putString("categoryId", category.getUuid());
        bundle.putString("firstImage", imagePath);
        fragment.setArguments(bundle);

        // Because this runs in onStart, each return to the activity replaces the fragment again.
        replaceFragment(fragment, false, null, "tag");
    }
}
