/*
 * Builds the main share sheet: a four-column grid of fixed app targets placed in the
 * ChooseListDialog body, plus a copy or SMS cell and a More cell. setContent must run before show,
 * because setupViews reads shareUri to choose between the copy cell and the SMS cell; ShareUtil
 * calls them in that order. Taps go to ShareDialogItemClickListener, which reads the
 * package-visible adapter, shareText and shareUri fields directly. For a text-only share to the
 * timeline target, that listener calls getShareImageUri to get the bundled image.
 */
package com.z28j.mango.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmebex.app.ColorIds;
import com.pelmebex.app.StringIds;
import com.z28j.mango.dialog.ChooseListDialog;
import com.z28j.mango.util.BitmapUtil;
import com.z28j.mango.util.ResStrings;

import java.io.File;
import java.util.ArrayList;

public class ShareDialog extends ChooseListDialog {

    /**
     * Read by ShareDialogItemClickListener to map a tapped grid position back to its ShareItem.
     */
    ShareItemAdapter adapter;

    String shareText;
    /**
     * Null means a text-only share. It changes both the cells built in setupViews and what a tap
     * does.
     */
    Uri shareUri;

    private GridView gridView;

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog setContent(String shareText, Uri shareUri) {
        this.shareText = shareText;
        this.shareUri = shareUri;
        return this;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        gridView = new GridView(getContext());
        // Eight items over four columns always give two rows.
        gridView.setNumColumns(4);
        gridView.setSelector(ColorIds.transparent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(gridView, params);

        adapter = new ShareItemAdapter();
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        // Each type-0 item names an exact package and activity, and ShareUtil.launchTarget starts
        // that component directly. If the component cannot be started, the user sees the
        // share-error toast.
        shareItems.add(new ShareItem(0, new ShareTarget(null, "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity", ResStrings.getString(StringIds.QQ)),
                "assets://share/share_btn_qq.png"));
        shareItems.add(new ShareItem(0, new ShareTarget(null, "com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI", ResStrings.getString(StringIds.WechatFriend)),
                "assets://share/share_btn_wechat.png"));
        shareItems.add(new ShareItem(0, new ShareTarget(null, "com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI", ResStrings.getString(StringIds.WechatTimeLine)),
                "assets://share/share_btn_timeline.png"));
        shareItems.add(new ShareItem(0, new ShareTarget(null, "com.qzone",
                "com.qzonex.module.operation.ui.QZonePublishMoodActivity",
                ResStrings.getString(StringIds.QZone)), "assets://share/share_btn_qzone.png"));
        shareItems.add(new ShareItem(0, new ShareTarget(null, "com.sina.weibo",
                "com.sina.weibo.composerinde.ComposerDispatchActivity", ResStrings.getString(StringIds.Weibo)),
                "assets://share/share_btn_sinawb.png"));
        // This is the only item built with a nonzero color, and ShareItemAdapter applies that
        // color as a filter over its icon.
        shareItems.add(new ShareItem(0, new ShareTarget(null, "com.eg.android.AlipayGphone",
                "com.alipay.mobile.quinox.splash.ShareDispenseActivity", ResStrings.getString(StringIds.Alipay)),
                "assets://share/alipay.png", Color.parseColor("#00A0E9")));
        // With no image, the seventh cell copies the text (type 2); with an image, an SMS target
        // takes its place. Either way the grid holds eight cells.
        if (shareUri == null) {
            shareItems.add(new ShareItem(2, new ShareTarget(null, null, null, ResStrings.getString(StringIds.Copy)),
                    "assets://share/copy.png"));
        } else {
            shareItems.add(
                    new ShareItem(0, new ShareTarget(null, "com.android.mms",
                            "com.android.mms.ui.ComposeMessageRouterActivity", ResStrings.getString(StringIds.Sms)),
                            "assets://share/sms_icon.png"));
        }
        // Type 1 opens ShareListDialog, listing every installed activity that accepts this kind of
        // share.
        shareItems.add(new ShareItem(1, new ShareTarget(null, null, null, ResStrings.getString(StringIds.More)),
                "assets://share/share_btn_more.png"));
        adapter.setItems(shareItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ShareDialogItemClickListener(this));
    }

    // Writes the bundled share image into the external cache (if missing) and returns its uri.
    public Uri getShareImageUri() {
        Uri imageUri = null;
        // Returns null when there is no external cache directory or when the asset fails to
        // decode.
        File cacheDir = getContext().getExternalCacheDir();
        if (cacheDir != null) {
            // The name is fixed, so an image written by an earlier call is reused without decoding
            // the asset again.
            File imageFile = new File(cacheDir.getAbsolutePath() + File.separator + "share_img.jpg");
            if (imageFile.exists()) {
                if (imageFile.isDirectory()) {
                    imageFile.delete();
                }
            }
            if (!imageFile.exists()) {
                String imageUrl = "assets://share/share.png";
                // loadImageSync blocks the calling thread until the asset is decoded; here that is
                // the UI thread, since the item-click listener calls this method.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
                if (bitmap == null) {
                    return imageUri;
                }
                BitmapUtil.saveBitmap(bitmap, imageFile.getAbsolutePath());
            }
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }
}
