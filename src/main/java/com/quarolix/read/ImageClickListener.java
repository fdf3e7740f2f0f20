/*
 * Opens a photo browser page when an article image is tapped. The view's ImageTag supplies all of
 * that article's image URLs and the tapped slot index. Each URL becomes a PhotoItem, the browser
 * starts at that index with a localized title, and the page is pushed through the owner's
 * openPage.
 */
package com.quarolix.read;

import android.view.View;

import com.quarolix.browser.R;
import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.quarolix.photobrowser.PhotoItem;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
        final BaseArticleItem owner;

        ImageClickListener(BaseArticleItem owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof ImageTag) {
                ImageTag imageTag = (ImageTag) tag;
                if (imageTag.urls != null) {
                    PhotoBrowserFragment fragment = new PhotoBrowserFragment();
                    ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
                    // Empty URLs are included as well, so the index from the tag still points at
                    // the tapped image.
                    for (String url : imageTag.urls) {
                        photoItems.add(new PhotoItem(url));
                    }
                    fragment.setPhotos(photoItems);
                    fragment.setCurrentIndex(imageTag.index);
                    fragment.setTitle(owner.getString(R.string.photo_browser_title));
                    owner.openPage(fragment);
                }
            }
        }
    }
