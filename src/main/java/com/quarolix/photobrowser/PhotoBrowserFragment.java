package com.quarolix.photobrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.frame.PageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo browser page. It shows the photos given by setPhotos, or the local image whose path
 * comes as the init arg "file", starting at the current index.
 */
public class PhotoBrowserFragment extends PageFragment {
    public PhotoBrowserView photoView;
    private List<PhotoItem> photos;
    private int currentIndex = 0;

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
        if (photoView != null) {
            showPhotos();
        }
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        if (photoView != null) {
            photoView.setCurrentIndex(index);
        }
    }

    @Override
    protected String getDefaultTitle() {
        return "PhotoBrowserFragment";
    }

    private void showPhotos() {
        photoView.adapter.setItems(photos);
        photoView.adapter.notifyDataSetChanged();
        photoView.setCurrentIndex(currentIndex);
        photoView.showContent();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoView = new PhotoBrowserView(getActivity());
        Bundle args = getInitArgs();
        if (photos == null && args != null && args.getString("file") != null) {
            photos = new ArrayList<PhotoItem>();
            photos.add(new PhotoItem("file://" + args.getString("file")));
        }
        if (photos != null) {
            showPhotos();
        }
        return photoView;
    }

    @Override
    public void onShow() {
        super.onShow();
        photoView.setTitle(getTitle());
    }
}
