/*
 * Launch screen that shows an ad before opening HomeActivity. onCreate goes straight home on a
 * blacklisted device. Otherwise it tries the launch ad built from the "launcher" online config
 * entry, then the SplashAD, and goes home when neither starts. Every exit (timers, skip, ad
 * callbacks, clicks) goes through goHome or skipToUrl, and the finished flag stops a later exit
 * from starting HomeActivity again. The KET_LAST_LAD_TIME preference holds the last ad display
 * time and enforces the minimum gap between ads.
 */
package com.quarolix.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarolix.gson.model.LauncherInfo;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.BlackListChecker;
import com.quarolix.support.FuliChannelChecker;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.base.BaseActivity;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LuancherActivity extends BaseActivity implements SplashADListener {

    /**
     * Set in onADPresent; SplashTimeoutRunnable leaves the screen only while this is still false.
     */
    boolean adPresented = false;
    private RelativeLayout adContainer;
    private TextView skipText;
    /**
     * Set in finish; goHome and skipToUrl return early once it is true, since several timers and
     * callbacks can fire.
     */
    private boolean finished = false;
    /**
     * Parsed by showLaunchAd; showSplashAd reuses it for the gap and the timeout, so showLaunchAd
     * must run first.
     */
    private LauncherInfo launcherInfo = null;
    private SplashAD splashAd;

    private boolean showLaunchAd() {
        // 我的广告
        String json = OnlineConfigAgent.getInstance().getConfigParams(getApplicationContext(), "launcher");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON is swallowed and leaves launcherInfo null, which means no launch ad.
            try {
                launcherInfo = gson.fromJson(json, LauncherInfo.class);
            } catch (Exception e) {
            }
        }

        if (launcherInfo == null) {
            return false;
        }

        long currTime = System.currentTimeMillis();
        // A missing preference defaults to currTime, so the first launch skips the gap check. Gaps
        // are in milliseconds: with min_space_time 3,600,000 and the last ad 1,000,000 ms ago,
        // 1,000,000 < 3,600,000 and no ad is shown.
        long spaceTime = PrefsUtil.getLong("KET_LAST_LAD_TIME", currTime);
        if (currTime != spaceTime) {
            if (currTime - spaceTime < launcherInfo.min_space_time) {
                return false;
            }
        }

        if (!TextUtils.isEmpty(launcherInfo.client_ver)) {
            String versionName = ChannelInfo.getVersionName(this);
            // client_ver is a regular expression that must match the whole version name.
            if (!versionName.matches(launcherInfo.client_ver)) {
                return false;
            }
        }

        // Bounds that are unset or unparseable stay open, at 0 and Long.MAX_VALUE. Given bounds
        // are read in the device's default time zone.
        long startTime = 0, endTime = Long.MAX_VALUE;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(launcherInfo.start_time)) {
            try {
                startTime = format.parse(launcherInfo.start_time).getTime();
            } catch (ParseException ignore) {

            }
        }
        if (!TextUtils.isEmpty(launcherInfo.end_time)) {
            try {
                endTime = format.parse(launcherInfo.end_time).getTime();
            } catch (ParseException ignore) {

            }
        }
        // Both bounds are inclusive: a currTime equal to startTime still shows the ad.
        if (currTime < startTime || currTime > endTime) {
            return false;
        }

        // Without img_url no image view is added, but the timer, skip text and click handler are
        // still set up.
        if (!TextUtils.isEmpty(launcherInfo.img_url)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            adContainer.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(launcherInfo.img_url, imageView, options, new LoadListener(this));
        }
        // stay_time is the display time in milliseconds before SkipAdRunnable goes home.
        adContainer.postDelayed(new SkipAdRunnable(this), launcherInfo.stay_time);

        if (!TextUtils.isEmpty(launcherInfo.ignore_str)) {
            skipText.setVisibility(View.VISIBLE);
            skipText.setText(launcherInfo.ignore_str);
        } else {
            skipText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(launcherInfo.click_url)) {
            // A tap anywhere in the container opens click_url through skipToUrl.
            adContainer.setOnClickListener(new AdClickListener(this, launcherInfo.click_url));
        }
        EventReporter.withName("LauncherMyAd")
                .withParam("action", "displayed")
                .report();
        // Stored so the next launch can apply min_space_time.
        PrefsUtil.putLong("KET_LAST_LAD_TIME", System.currentTimeMillis());

        return true;
    }

    private boolean showSplashAd() {
        // The same gap check as the launch ad; with no launcher config there is no gap check.
        if (launcherInfo != null) {
            long currTime = System.currentTimeMillis();
            long spaceTime = PrefsUtil.getLong("KET_LAST_LAD_TIME", currTime);
            if (currTime != spaceTime) {
                if (currTime - spaceTime < launcherInfo.min_space_time) {
                    return false;
                }
            }
        }
        // Splash ads are skipped when FuliChannelChecker flags the channel or settings disallow
        // ads.
        if (FuliChannelChecker.isFuliChannel()) {
            return false;
        }
        if (!BrowserSettings.isWelfareAndAdAllowed()) {
            return false;
        }

        EventReporter.withName("LauncherAdShow")
                .withParam("action", "setupSplashAd")
                .report();
        // Timeout in milliseconds, 3000 without config. It both schedules SplashTimeoutRunnable
        // and is passed to SplashAD as an int.
        long timeOut = launcherInfo != null ? launcherInfo.adTimeOut : 3000L;
        adContainer.postDelayed(new SplashTimeoutRunnable(this), timeOut);
        splashAd = new SplashAD(this, adContainer, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, (int) timeOut);
        return true;
    }

    /**
     * No-op once finished; otherwise starts HomeActivity without data and closes the launcher.
     */
    final void goHome() {
        if (!finished) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void skipToUrl(String url) {
        if (finished) {
            return;
        }
        // Only a call with a URL is reported as an ad click.
        if (url != null) {
            EventReporter.withName("LauncherMyAd")
                    .withParam("action", "onSkipToUrl")
                    .report();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // The URL reaches HomeActivity as the data of an ACTION_VIEW intent.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        finished = true;
    }

    @Override
    public void onADClicked() {
        EventReporter.withName("LauncherAdShow")
                .withParam("action", "onADClicked")
                .report();
    }

    @Override
    public void onADDismissed() {
        goHome();
        EventReporter.withName("LauncherAdShow")
                .withParam("action", "onADDismissed")
                .report();
    }

    @Override
    public void onADPresent() {
        // Reapplies the styling from onCreate now that the ad has filled the container.
        ViewUtils.applyTextStyle(adContainer);
        adPresented = true;
        EventReporter.withName("LauncherAdShow")
                .withParam("action", "onADPresent")
                .report();
        // A shown splash ad counts toward the same gap as the launch ad.
        PrefsUtil.putLong("KET_LAST_LAD_TIME", System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag exists from KitKat on; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }

        setFullScreen(BrowserSettings.isHideStatusBar());
        setContentView(R.layout.b);
        MainApplication app = (MainApplication) getApplication();
        EventReporter.withName("LuancherActivityStart")
                .withParam("cost_time_s", String.valueOf((System.currentTimeMillis() - app.getStartTime()) / 1000L))
                .report();

        adContainer = (RelativeLayout) findViewById(R.id.p);
        skipText = (TextView) findViewById(R.id.r);
        // Blacklisted devices go home with no ad; the return also skips the styling call below.
        if (BlackListChecker.isBlackedDevice(this, true)) {
            EventReporter.withName("LauncherAdShow")
                    .withParam("result", "onSkipAd")
                    .report();
            onSkipAd(null);
            return;
        }
        // Short-circuit: the splash ad is tried only when the launch ad was not shown.
        if (!showLaunchAd() && !showSplashAd()) {
            onSkipAd(null);
        }
        ViewUtils.applyTextStyle(adContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back and Home are reported as handled and do nothing, so they cannot cut the ad short.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onNoAD(int code) {
        // Goes home first, then reports the error code.
        goHome();
        EventReporter.withName("LauncherAdShow")
                .withParam("action", "onNoAD")
                .withParam("code", "" + code)
                .report();
    }

    /**
     * Takes a View so it can serve as a click handler; code in this file calls it with null.
     */
    public void onSkipAd(View view) {
        goHome();
    }
}
