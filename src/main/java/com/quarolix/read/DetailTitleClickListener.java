/*
 * Share action for ReadDetailFragment. On tap it opens a text share dialog with the prepared text,
 * a space, and the article's link.
 */
package com.quarolix.read;

import android.view.View;

import com.z28j.mango.share.ShareUtil;

class DetailTitleClickListener implements View.OnClickListener {
        final ReadDetailFragment owner;
        /**
         * Title and summary text built by loadItems, already trimmed and non-empty.
         */
        final String text;

        DetailTitleClickListener(ReadDetailFragment owner, String text) {
            this.owner = owner;
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            // owner.article.link is read when tapped, not when the button was added.
            ShareUtil.showTextShareDialog(text + " " + owner.article.link);
        }
    }
