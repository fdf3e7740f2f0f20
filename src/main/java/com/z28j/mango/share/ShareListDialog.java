package com.z28j.mango.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.LinearLayout;

import com.pelmebex.app.ColorIds;
import com.z28j.mango.dialog.ChooseListDialog;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;
import java.util.List;

public class ShareListDialog extends ChooseListDialog {

    MoreItemAdapter adapter;

    String shareText;
    Uri shareUri;

    private SettingsListView listView;

    public ShareListDialog(Context context) {
        super(context);
    }

    public ShareListDialog setContent(String shareText, Uri shareUri) {
        this.shareText = shareText;
        this.shareUri = shareUri;
        return this;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        String mimeType;
        if (shareUri != null) {
            mimeType = "image/*";
        } else {
            mimeType = "text/plain";
        }
        List<ShareTarget> targets = ShareUtil.queryShareTargets(mimeType);
        // listContainer comes from ChooseListDialog; its padding is removed before the list is
        // added to it.
        listContainer.setPadding(0, 0, 0, 0);
        listView = new SettingsListView(getContext());
        listView.setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        listView.setBackgroundResource(ColorIds.transparent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // More than six targets fixes the list at 300dp and lets it scroll; at density 2.0 that is
        // 600 pixels. Six or fewer targets keep the list at WRAP_CONTENT height.
        if (targets.size() > 6) {
            float density = getContext().getResources().getDisplayMetrics().density;
            params.height = (int) (300 * density);
        }
        this.addView(listView, params);

        adapter = new MoreItemAdapter();
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        for (ShareTarget target : targets) {
            // A null iconUrl means MoreItemAdapter shows only the drawable that ShareUtil loaded
            // from the package manager.
            shareItems.add(new ShareItem(0, target, null));
        }
        adapter.setItems(shareItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShareListItemClickListener(this));
    }

}
