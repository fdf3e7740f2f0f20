/*
 * Header for the ad-block page. It inflates R.layout.z, chooses its background from day or night
 * mode once at construction, and may load an image from the URL config; setAdBlockCount then
 * writes a count into two text views.
 */
package com.quarolix.browser.adblock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.gson.model.UrlConfig;
import com.quarolix.support.ConfigManager;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.util.ViewUtils;

public class AdBlockHeaderView extends RelativeLayout {
    private TextView blockCountText;
    private TextView subtitleText;
    private ImageView adImage;

    public AdBlockHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // Passing true attaches the inflated views to this layout, which is what lets findViewById
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.z, this, true);
        ViewUtils.applyTextStyle(this);

        blockCountText = (TextView) findViewById(R.id.c_);
        subtitleText = (TextView) findViewById(R.id.ca);
        adImage = (ImageView) findViewById(R.id.c9);

        // The mode is read only here, so a later switch between day and night does not recolor a
        // header that already exists.
        if (ThemeManager.isNightMode()) {
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            this.setBackgroundColor(Color.parseColor("#11ffffff"));
            subtitleText.setTextColor(colors.textColor);
        } else {
            this.setBackgroundColor(Color.WHITE);
        }
        UrlConfig config = ConfigManager.getUrlConfig();
        // The image loads only when a config exists and san_img_url is non-empty; otherwise the
        // image view keeps its layout default.
        if(config != null && !TextUtils.isEmpty(config.san_img_url)){
            ImageLoaderHelper.displayImage(config.san_img_url, adImage);
        }
    }

    public void setAdBlockCount(long count) {
        if (blockCountText != null) {
            // Both format strings get the count as text, e.g. 42 becomes "42"; the null checks
            // cover ids that the layout does not contain.
            blockCountText.setText(String.format(getContext().getString(R.string.l), String.valueOf(count)));
        }
        if (subtitleText != null) {
            subtitleText.setText(String.format(getContext().getString(R.string.f), String.valueOf(count)));
        }
    }
}
