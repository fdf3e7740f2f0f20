/*
 * Drives the browser's home grid of web apps. initView binds an adapter and a grid listener to
 * browser.pullGrid and starts loading. The first run uses a default-apps task and later runs use a
 * refresh task, both on TaskRunner. refreshRecommendations merges recommended apps from online
 * config parameters into the subscriptions, rate-limited by a stored timestamp. Edit mode state is
 * kept here: leaving it restores the grid, submits the current app list for trimming and notifies
 * the listener.
 */
package com.quarolix.browser.webtab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.quarolix.browser.R;
import com.quarolix.browser.webapp.WebAppAdapter;
import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.db.dao.WebApp;
import com.quarolix.gson.model.RecomendConfig;
import com.quarolix.gson.model.WebAppInfo;
import com.quarolix.support.BlackListChecker;
import com.quarolix.support.FuliChannelChecker;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.util.ViewAnimator;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WebAppHomeController
{
    public WebBrowserCommands listener;
    WebBrowser browser;
    /**
     * Gate for updateWebApps; while it is false, trim requests are dropped.
     */
    boolean edited;
    ArrayList<WebApp> webApps;
    WebAppAdapter adapter;
    int keptCount;
    /**
     * Read by isEditMode and cleared by exitEditMode.
     */
    boolean editMode;

    //构造函数
    public WebAppHomeController(WebBrowser webBrowser){
        edited  = false;
        webApps = new ArrayList<>();
        keptCount = 0;
        editMode = false;
        browser = webBrowser;
    }

    /**
     * Returns at once when FuliChannelChecker.isFuliChannel() is true or the device is
     * blacklisted. The refresh interval and the cap on newly added apps come from the
     * recomend_refresh_config JSON, defaulting to 0 ms and 3. With no config, every call is
     * therefore due. Any exception, including malformed JSON, is printed and swallowed, and the
     * timestamp then stays unchanged.
     */
    final void refreshRecommendations()
    {
        if( FuliChannelChecker.isFuliChannel() )
        {
            return;
        }
        //检测 带有黑名单属性的设备
        if( BlackListChecker.isBlackedDevice( browser.getContext(), true ) )
        {
            return;
        }

        try
        {
            //获得在线配置参数
            String cfgrecomend_refresh_config = OnlineConfigAgent.getInstance().getConfigParams(browser.getContext(), "recomend_refresh_config");
            Gson gson = new Gson();
            RecomendConfig recomendConfig = null;
            long refreshTime = 0L;
            int maxNumber = 3;
            //解析配置文件为 Json对象
            if (!TextUtils.isEmpty(cfgrecomend_refresh_config) && ( recomendConfig = gson.fromJson(cfgrecomend_refresh_config, RecomendConfig.class)) != null )
            {
                refreshTime = recomendConfig.refresh_time;
                maxNumber = recomendConfig.max_num;
            }
            long lastRefreshTime = PrefsUtil.getLong( "LAST_RECOMEND_REFRESH_TIME", 0L );
            long currTime = System.currentTimeMillis();
            // Due once refreshTime ms have passed since the last refresh. For example, a last
            // refresh at 1,000,000 with refresh_time 3,600,000 waits until 4,600,000. A stored 0
            // makes the first call due.
            if( currTime >= ( refreshTime + lastRefreshTime ) )
            {
                String cfgWebRecomend = OnlineConfigAgent.getInstance().getConfigParams(browser.getContext(), "home_recomend");
                if ( ! TextUtils.isEmpty(cfgWebRecomend) ){
                    Type type = new WebAppInfoListTypeToken(this).getType();
                    List<WebAppInfo> webAppInfos = gson.fromJson(cfgWebRecomend, type);

                    WebAppSubscriptions instance = WebAppSubscriptions.getInstance();
                    Set<String> subscribedIds = instance.getSubscribedIds();
                    // Every entry gets the recomend_ category prefix, and isSub is set from the
                    // current subscriptions before anything is added.
                    for (WebAppInfo webAppInfo: webAppInfos) {
                        webAppInfo.category = "recomend_" + webAppInfo.category;
                        if( subscribedIds.contains( webAppInfo.id ) )
                        {
                            webAppInfo.isSub = true;
                        }
                        else
                        {
                            webAppInfo.isSub = false;
                        }
                    }
                    int countNum = 0;
                    // Adds unsubscribed entries in list order. Subscribed ones are skipped and not
                    // counted. With max 3 and entries A (subscribed), B, C, D, E, only B, C and D
                    // are added. The cap is checked after each entry, so a max_num of 0 or less
                    // still adds the first entry if it is unsubscribed.
                    for (WebAppInfo webAppInfo: webAppInfos) {
                        if( ! webAppInfo.isSub )
                        {
                            WebAppSubscriptions.getInstance().add(webAppInfo.category, webAppInfo);
                            countNum++;
                        }
                        if( countNum >= maxNumber )
                        {
                            break;
                        }
                    }
                    // The timestamp is saved only after a non-empty recommendation list is
                    // committed. An empty home_recomend leaves it untouched, so the next call
                    // tries again.
                    WebAppSubscriptions.getInstance().commit();
                    PrefsUtil.putLong( "LAST_RECOMEND_REFRESH_TIME", System.currentTimeMillis() );
                    return;
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter, attaches a delete callback and a grid listener that both hold this
     * controller, then starts the first load.
     */
    public void initView()
    {
        //设置适配器
        adapter = new WebAppAdapter( LayoutInflater.from( browser.getContext() ) );
        //删除回调
        adapter.setDeleteCallback( new WebAppDeleteCallback( this ) );
        browser.pullGrid.setAdapter(adapter);
        browser.pullGrid.setListener(new WebAppGridListener(this));
        //加载 WebApp
        loadWebApps();
    }

    public void onHomeShown()
    {

    }

    public void setListener(WebBrowserCommands listener)
    {
        this.listener = listener;
    }

    public void updateWebApps(List<WebApp> oApps)
    {
        // Ignored until edited is true.
        if( edited ){
            // The trim runs as a WebAppTrimTask on TaskRunner with the list given here.
            TaskRunner.execute( new WebAppTrimTask( this, oApps ) );
        }
    }

    public void loadWebApps()
    {
        // The IsFirstInitWebApps preference defaults to true. This method only reads the flag and
        // never clears it.
        boolean isFirst = PrefsUtil.getBoolean( "IsFirstInitWebApps", true );
        if ( isFirst )
        {
            TaskRunner.execute( new DefaultWebAppsLoadTask( this ) );
        }
        else
        {
            TaskRunner.execute( new WebAppRefreshTask( this ) );
        }
    }

    protected void reloadIfChanged()
    {
        // Reloads only when the kept apps changed since the last load.
        if( WebAppSubscriptions.getInstance().needsRefresh() )
        {
           loadWebApps();
        }
    }
    
    /**
     * Does nothing unless edit mode is on. It clears the flag first, turns off the grid's
     * super-edit mode and the temporary notice bar hide, refreshes the grid, swaps the visibility
     * of two grid views and calls listener, so listener must be set beforehand.
     */
    public void exitEditMode()
    {
        if( editMode )
        {
            editMode = false;
            browser.pullGrid.setSuperEditMode( false );
            browser.setNoticeBarHideTmp( false );
            // Goes through updateWebApps, so nothing is trimmed unless edited is true.
            updateWebApps(webApps);

            browser.pullGrid.refresh();

            ViewAnimator.setViewVisibility( browser.pullGrid, R.id.g4, View.GONE );
            ViewAnimator.setViewVisibility( browser.pullGrid, R.id.g2, View.VISIBLE );

            listener.onEditModeEnded();
        }
    }
    public boolean isEditMode()
    {
        return editMode;
    }


}
