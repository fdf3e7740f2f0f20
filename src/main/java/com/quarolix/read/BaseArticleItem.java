/*
 * Base list fragment that inflates one shared article cell layout and fills it from an Article.
 * Subclasses also use this layout for a standalone header. The framework's createHolder and
 * createItemView build a holder and inflate the cell. bindItemView casts each row to Article and
 * fills it, and dispatchItemClick routes taps to onArticleClick. Image slots in a row carry an
 * ImageTag and share one click listener, which opens a photo browser. Theme colors are applied
 * only when a cell is inflated, based on nightMode at that moment.
 */
package com.quarolix.read;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.support.ReadStateStore;
import com.quarolix.wd.model.Article;
import com.z28j.mango.frame.list.BaseListFragment;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ImageLoaderHelper;

/**
 * 文章列表 使用最基础的文章单元格 显示 title subtitle thumb summary image
 */
public abstract class BaseArticleItem extends BaseListFragment {
    /**
     * One listener is shared by every image view in every row. Which image was tapped is read from
     * the view's ImageTag, not kept in the listener.
     */
    private View.OnClickListener clickListener = new ImageClickListener(this);

    /**
     * Fills every view field of holder, and bindArticle relies on all of them being set. The
     * layout is inflated with a null parent, so the root's layout parameters are not resolved
     * against a parent.
     */
    protected View inflateItem(Context context, ItemViewHolder holder) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.read_article_item, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.article_title);
        holder.sourceView = (TextView) convertView.findViewById(R.id.article_source);
        holder.thumbView = (ImageView) convertView.findViewById(R.id.article_item_thumb);
        holder.contentView = convertView.findViewById(R.id.article_content);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.article_subtitle);
        holder.summaryView = (TextView) convertView.findViewById(R.id.article_summary);
        holder.imageRow = convertView.findViewById(R.id.article_images);
        // Exactly three image slots, matching the fixed length of ItemViewHolder.imageViews.
        holder.imageViews[0] = (ImageView) convertView.findViewById(R.id.article_image_0);
        holder.imageViews[1] = (ImageView) convertView.findViewById(R.id.article_image_1);
        holder.imageViews[2] = (ImageView) convertView.findViewById(R.id.article_image_2);
        holder.countView = (TextView) convertView.findViewById(R.id.article_counts);

        // nightMode is read only here, at inflation; bindArticle never changes colors.
        if (nightMode) {
            convertView.setBackgroundResource(R.drawable.article_item_bg_night);
            ThemeColors themeColors = ThemeManager.getInstance().getNightColors();
            holder.titleView.setTextColor(themeColors.textColor);
            holder.summaryView.setTextColor(themeColors.textColor);
        } else {
            convertView.setBackgroundResource(R.drawable.article_item_bg);
        }
        return convertView;
    }

    @Override
    protected View createItemView(Context context, Object holder) {
        return inflateItem(context, (ItemViewHolder) holder);
    }

    /**
     * Each part of the cell is set to visible or gone explicitly depending on which article fields
     * are empty, so a reused view takes the new article's layout. The position argument is not
     * used.
     */
    protected void bindArticle(int position, Article item, View convertView, ItemViewHolder holder) {
        if (TextUtils.isEmpty(item.title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.title);
        }
        // The content block holds the subtitle, thumbnail and source. It is hidden when both
        // subtitle and thumbUrl are empty, even if a source is present.
        if (TextUtils.isEmpty(item.subtitle) && TextUtils.isEmpty(item.thumbUrl)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.subtitle)) {
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(item.subtitle);
            }
            if (TextUtils.isEmpty(item.thumbUrl)) {
                holder.thumbView.setVisibility(View.GONE);
            } else {
                holder.thumbView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(item.thumbUrl, holder.thumbView);
            }
            // Source is only checked inside the content block, so its own visibility is left
            // unchanged while the block is hidden.
            if (TextUtils.isEmpty(item.source)) {
                holder.sourceView.setVisibility(View.GONE);
            } else {
                holder.sourceView.setVisibility(View.VISIBLE);
                holder.sourceView.setText(item.source);
            }
        }
        if (TextUtils.isEmpty(item.summary)) {
            holder.summaryView.setVisibility(View.GONE);
        } else {
            holder.summaryView.setVisibility(View.VISIBLE);
            // The displayed summary is trimmed, but the emptiness check above uses the untrimmed
            // value.
            holder.summaryView.setText(item.summary.trim());
        }
        // Example: a two-element imageUrls with both URLs non-empty shows slots 0 and 1 and hides
        // slot 2. A null or zero-length array hides the whole row.
        if (item.imageUrls != null && item.imageUrls.length > 0) {
            holder.imageRow.setVisibility(View.VISIBLE);
            for (int i = 0; i < holder.imageViews.length; i++) {
                if (i < item.imageUrls.length && !TextUtils.isEmpty(item.imageUrls[i])) {
                    holder.imageViews[i].setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.imageUrls[i], holder.imageViews[i]);
                    // The tag keeps the full URL array plus this slot's index, so the photo
                    // browser can open on the tapped image among all of the article's images.
                    holder.imageViews[i].setTag(new ImageTag(i, item.imageUrls));
                    holder.imageViews[i].setOnClickListener(clickListener);
                } else {
                    holder.imageViews[i].setVisibility(View.GONE);
                }
            }
        } else {
            holder.imageRow.setVisibility(View.GONE);
        }

        // Each piece that is present is appended with three trailing spaces, in the order time,
        // read, comment, like, dislike, so the text ends with a gap.
        String count = "";
        if (!TextUtils.isEmpty(item.time)) {
            count += item.time + "   ";
        }
        if (!TextUtils.isEmpty(item.readCount)) {
            count += item.readCount + " 阅读   ";
        }
        if (!TextUtils.isEmpty(item.commentCount)) {
            count += item.commentCount + " 评论   ";
        }
        if (!TextUtils.isEmpty(item.likeCount)) {
            count += item.likeCount + " 赞   ";
        }
        if (!TextUtils.isEmpty(item.dislikeCount)) {
            count += item.dislikeCount + " 踩   ";
        }

        // The count line is hidden when no piece was appended, so it never shows as an empty line.
        if (TextUtils.isEmpty(count)) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(count);
        }
    }

    @Override
    protected void bindItemView(int position, Object o, View convertView, Object holder) {
        bindArticle(position, (Article) o, convertView, (ItemViewHolder) holder);
    }

    @Override
    protected void dispatchItemClick(AdapterView adapterView, View view, int pos, long id, Object o) {
        onArticleClick(adapterView, view, pos, id, (Article) o);
    }

    /**
     * Marks the tapped article read; subclasses open it.
     */
    protected void onArticleClick(AdapterView<?> adapterView, View view, int pos, long id, Article item) {
        // Null items are skipped. The read mark is keyed by the article's link.
        if (item != null) {
            ReadStateStore.markArticleRead(item.link);
        }
    }

    /**
     * Subclasses can override this to supply a different holder. createHolder delegates here, and
     * inflateItem and bindArticle expect an ItemViewHolder or a subtype.
     */
    protected ItemViewHolder newHolder() {
        return new ItemViewHolder();
    }

    @Override
    protected Object createHolder() {
        return newHolder();
    }
}
