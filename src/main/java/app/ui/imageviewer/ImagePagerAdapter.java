/*
 * Feeds a ViewPager one PhotoViewerFragment per image file, built on demand from the shared
 * imageFiles list.
 */
package app.ui.imageviewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * ImageViewerFragment reads this list to find the page index of a path, so page order equals
     * list order.
     */
    public List<File> imageFiles;

    public ImagePagerAdapter(List<File> imageFiles, FragmentManager fm) {
        super(fm);
        this.imageFiles = imageFiles;
    }

    @Override
    public Fragment getItem(int position) {
        String imagePath = imageFiles.get(position).getPath();
        Fragment fragment = new PhotoViewerFragment();
        Bundle bundle = new Bundle();
        // The key must match the one PhotoViewerFragment.onCreateView reads.
        bundle.putString("ImagePath", imagePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return imageFiles.size();
    }
}
