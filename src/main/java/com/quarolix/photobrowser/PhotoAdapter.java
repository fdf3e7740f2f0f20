/*
 * Pager adapter that builds a full-size, fit-centered ImageView for each PhotoItem url and hands
 * the image loading to ImageLoaderHelper. The caller sets or extends the list and must then call
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every change drops and
 * rebuilds all live pages. attach supplies the activity used as the views' context, and after
 * detach the container's context is used instead.
 */
package com.quarolix.photobrowser;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.z28j.mango.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per photo, each an image view filled by the image loader.
 */
public class PhotoAdapter extends PagerAdapter {
    private List<PhotoItem> items;
    private Activity activity;
    private View.OnClickListener itemClickListener;

    /**
     * Replaces the photos; null leaves none.
     */
    public void setItems(List<PhotoItem> items) {
        // The given list is kept, not copied, so addItems later appends to the caller's own list.
        this.items = items;
    }

    /**
     * Appends photos after those shown.
     */
    public void addItems(List<PhotoItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<PhotoItem>();
        }
        // The items argument must be non-null, because addAll throws on null.
        this.items.addAll(items);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Pages are made with this activity until detach.
     */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        this.activity = null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = activity != null ? activity : container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Every page shares the listener held when the page was built, so pages that already exist
        // keep an older listener.
        imageView.setOnClickListener(itemClickListener);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoaderHelper.displayImage(items.get(position).url, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are made again after every change of the photos.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
