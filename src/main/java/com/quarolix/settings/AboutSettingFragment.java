/*
 * Shows the about page. onCreateView inflates the layout and binds its views, loadItems fills them
 * from the URL config and channel info, and applyTheme recolors the title. The view fields bound
 * in onCreateView must exist before loadItems or applyTheme touch them. Clear-cache clicks and
 * version taps go to separate listener objects that keep a reference back to this fragment.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.gson.model.UrlConfig;
import com.quarolix.support.ConfigManager;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ImageLoaderHelper;

public class AboutSettingFragment extends PageFragment {

    private TextView versionText;
    private TextView titleText;
    private ImageView clearCacheView;
    private ImageView aboutImage;
    int tapCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.g, container, false);
        setTitleRes(R.string.fj);
        versionText = (TextView) root.findViewById(R.id.al);
        titleText = (TextView) root.findViewById(R.id.aj);
        clearCacheView = (ImageView) findView(root, R.id.am);
        clearCacheView.setOnClickListener(new ClearCacheClickListener(this));

        aboutImage = (ImageView) findView(root, R.id.ak);
        return root;
    }

    @Override
    protected String getDefaultTitle() {
        return "AboutSettingFragment";
    }

    @Override
    public void loadItems() {
        final UrlConfig urlConfig = ConfigManager.getUrlConfig();
        // The remote image is loaded only when a config exists and its about_img_url is non-empty;
        // otherwise the image view keeps what the layout gave it.
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.about_img_url)) {
            ImageLoaderHelper.displayImage(urlConfig.about_img_url, aboutImage);
        }
        // Formatting with "%s" turns a null channel name into the text "null".
        String version = String.format("%s", ChannelInfo.getChannelName(getActivity()));
        versionText.setText(version);
        versionText.setOnClickListener(new DebugTapListener(this));
        TaskRunner.execute(resources, new AboutConfigLoader(this));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only the day palette sets the title color here; in night mode the title keeps the color
        // it already had.
        if (!nightMode) {
            ThemeColors colors = ThemeManager.getInstance().getDayColors();
            titleText.setTextColor(colors.textColor);
        }
    }
}
