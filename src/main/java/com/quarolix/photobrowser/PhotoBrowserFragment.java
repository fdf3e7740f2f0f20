/*
 * Fills a PhotoBrowserView with a photo list and holds the list and the start index until the view
 * exists. setPhotos and setCurrentIndex work before or after createContentView; values given
 * earlier are applied by showPhotos once the view is built. Without a list, the folder of the
 * "file" arg is read through FileItemLoader. When the preference is on, volume keys step through
 * the pages.
 */
package com.quarolix.photobrowser;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.frame.PageFragment;
import com.quarolix.filelist.FileItem;
import com.quarolix.filelist.FileItemLoader;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.util.ApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo browser page. It shows the photos given by setPhotos, starting at the current index, or
 * the images in the folder of the local file whose path comes as the init arg "file", starting
 * at that file.
 */
public class PhotoBrowserFragment extends PageFragment {
    public PhotoBrowserView photoView;
    private List<PhotoItem> photos;
    /**
     * The start position, applied by showPhotos; before the view exists, setCurrentIndex only
     * stores it.
     */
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
        // A list given by setPhotos wins over the file arg.
        if (photos == null && args != null && args.getString("file") != null) {
            File file = new File(args.getString("file"));
            photos = new ArrayList<PhotoItem>();
            File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
            List<FileItem> items = FileItemLoader.load(files);
            if (items != null) {
                for (FileItem item : items) {
                    // The given file is matched by name and always kept, whether or not it has an
                    // image name. Its index is photos.size() before it is added, so with loaded
                    // files a.jpg, b.txt, c.png and c.png given, currentIndex becomes 1.
                    boolean given = item.getFile().getName().equals(file.getName());
                    if (given) {
                        currentIndex = photos.size();
                    }
                    if (given || ApkUtil.isImageName(item.getFile().getName())) {
                        photos.add(new PhotoItem("file://" + item.getFile().getAbsolutePath()));
                    }
                }
            }
        }
        if (photos != null) {
            // An empty list still arrives here, and refresh keeps the loading text up because the
            // count is 0.
            showPhotos();
        }
        return photoView;
    }

    /**
     * With the image-browse volume preference on, Volume down shows the next photo and Volume up
     * the previous one.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent evt) {
        if (BrowserSettings.isImageBrowseVolumeEnabled() && photoView != null
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            int index = photoView.currentIndex + (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? 1 : -1);
            if (index >= 0 && index < photoView.adapter.getCount()) {
                photoView.setCurrentIndex(index);
            }
            // The key is consumed even at the ends: Volume up on index 0 gives -1 and does
            // nothing, so the system volume does not change either.
            return true;
        }
        return super.handleKeyDown(keyCode, evt);
    }

    @Override
    public void onShow() {
        super.onShow();
        photoView.setTitle(getTitle());
    }
}
