package app.ui.imageviewer;

import a.l.b.f0;
import a.l.b.m;
import a.l.b.m0;

import android.os.Bundle;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends m0 {

    public List<File> imageFiles;

    public ImagePagerAdapter(List<File> imageFiles, f0 fm) {
        super(fm);
        this.imageFiles = imageFiles;
    }

    @Override
    public m f(int position) {
        String imagePath = imageFiles.get(position).getPath();
        m fragment = new PhotoViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ImagePath", imagePath);
        fragment.w0(bundle);
        return fragment;
    }

    @Override
    public int c() {
        return imageFiles.size();
    }
}
