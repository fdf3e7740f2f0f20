/*
 * Search engine page: onShow loads a local HTML page into a WebContainer, registers the tips
 * handler, and either applies a stored config or reads the host from the init arguments and loads
 * its config in the background. Tips from the page arrive through SearchTipsJsHandler into
 * showTips, and showing them hides the logo and navigation grid; touching the page hides tips and
 * keyboard again. A search formats the config's targetUrl with the URL-encoded key, opens it and
 * pops this page.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarolix.browser.BrowserLauncher;
import com.quarolix.browser.R;
import com.quarolix.gson.model.SearchEngineConfig;
import com.quarolix.webview.WebContainer;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.jsbridge.JsHandler;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.view.vividview.VividImageView;

import java.net.URLEncoder;

public class SearchEngineFragment extends PageFragment {
    private ImageView bgImageView;
    private SearchEngineTipsView tipsView;
    private VividImageView searchButton;
    private View panel;
    private View tipsContainer;
    private View rootView;

    /**
     * Package-private so the listener and task classes of this package can read and update them;
     * config stays null until applyConfig or SearchConfigTask sets it.
     */
    ImageView logoView;
    EditText searchInput;
    SearchEngineNavView navView;
    WebContainer webHelper;
    SearchEngineConfig config;

    /**
     * Added in onShow and removed in onDestroy; receives tips from the JS page under
     * app.search / onTips.
     */
    private JsHandler tipsHandler = new SearchTipsJsHandler(this, "app.search", "onTips");

    /**
     * Records the visit in history on a background task with a fixed color; a null or empty url
     * records nothing.
     */
    private void saveSearchRecord(final String url, final String title){
        // 保存用户的搜索记录.
        if(!TextUtils.isEmpty(url)){
            int color = Color.parseColor("#FF5073");
            TaskRunner.execute(new SearchRecordTask(this, url, title, color));
        }
    }

    /**
     * Returns the page to its idle state: tips hidden, logo and navigation grid visible, keyboard
     * closed and focus moved to the logo so the field loses it.
     */
    final void hideTipsAndKeyboard(){
        // 隐藏搜索提示.
        showTips((String[])null);
        logoView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        logoView.requestFocus();
        // 显示分类搜索按钮导航.
        navView.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard is always hidden, but nothing opens without a config and targetUrl. targetUrl
     * is a format string that receives the UTF-8 URL-encoded key, e.g. "a b" becomes "a+b"; any
     * exception while formatting or opening leaves this page open.
     */
    void performSearch(final String key){
        // 隐藏键盘.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

        SearchEngineConfig config = this.config;
        if(config != null && config.targetUrl != null){
            String link ;
            try {
                link = String.format(config.targetUrl, URLEncoder.encode(key, "utf-8"));
                BrowserLauncher.open(getActivity(), link);
                popPage();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null or empty tips hide the list and its container but leave the logo and grid hidden until
     * hideTipsAndKeyboard shows them; non-empty tips go to tipsView, which applies them on the UI
     * thread.
     */
    void showTips(String[] tips){
        if(tips == null || tips.length  == 0){
            tipsView.setVisibility(View.GONE);
            tipsContainer.setVisibility(View.GONE);
        } else{
            tipsView.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.VISIBLE);
            tipsView.setData(tips);
            hideLogoAndNav();
        }
    }

    private void hideLogoAndNav(){
        logoView.setVisibility(View.GONE);
        navView.setVisibility(View.GONE);
    }

    @Override
    protected String getDefaultTitle() {
        return "SearchEngineFragment";
    }

    /**
     * Inflates the layout, finds the views, creates the WebContainer over the root and wires each
     * listener; webHelper must exist before onShow loads the page into it.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.p, container, false);
        logoView = (ImageView) root.findViewById(R.id.bk);
        searchButton = (VividImageView) root.findViewById(R.id.bo);
        searchInput = (EditText) root.findViewById(R.id.bp);
        tipsView = (SearchEngineTipsView) root.findViewById(R.id.br);
        tipsContainer = root.findViewById(R.id.bq);
        panel = root.findViewById(R.id.bm);
        navView = (SearchEngineNavView) root.findViewById(R.id.bl);
        bgImageView = (ImageView) root.findViewById(R.id.bj);
        webHelper = new WebContainer((ViewGroup)root, this.getActivity());

        searchButton.setColors(Color.rgb(217, 217, 217), Color.rgb(166, 166, 166));
        setTitleRes(R.string.fj);

        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        // 文字改变时提示建议的搜索词.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // 键盘搜索按钮.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // 点击建议数据直接搜索.
        tipsView.setSearchTipsListener(new SearchTipsSelectListener(this));
        // 点击搜索时, 执行搜索.
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        // 按下时隐藏提示和键盘.
        root.setOnTouchListener(new SearchTouchListener(this));
        // 点击导航项时, 打开对应网址.
        navView.setOnItemClickListener(new SearchNavItemClickListener(this));

        // Kept so applyConfig can paint the config's background color onto the root.
        rootView = root;
        return root;
    }

    /**
     * The config is stored even before the views exist and applied from onShow. Once views
     * exist it must be non-null, since logoimg and navs are read without a check.
     */
    public void applyConfig(SearchEngineConfig config){
        this.config = config;

        // 控件未创建前, 保存最新配置.
        if(!created){
            return ;
        }

        ImageLoaderHelper.displayImage(config.logoimg, logoView);
        navView.setData(config.navs);
        // A string parseColor rejects throws and is ignored, leaving the background unchanged.
        if(!TextUtils.isEmpty(this.config.bgcolor)){
            try{
                int color= Color.parseColor(this.config.bgcolor);
                rootView.setBackgroundColor(color);
            } catch(Exception e){
            }
        }

        if(!TextUtils.isEmpty(this.config.bgimg)){
            ImageLoaderHelper.displayImage(this.config.bgimg, bgImageView);
        }
    }

    /**
     * Without arguments or a KEY_HOST nothing loads and the page keeps its defaults. Otherwise the
     * title falls back to the host, the KEY_URL visit is recorded, progress is shown, and
     * SearchConfigTask fetches the host's config.
     */
    public void loadArguments(){
        final Bundle args = this.getInitArgs();
        // 外界没有指定默认参数, 不应该进入默认搜索页面.
        if(args == null ){
            return ;
        }

        final String host = args.getString("KEY_HOST");
        if(host == null){
            return ;
        }
        String title = args.getString("title");
        if(title == null){
            title = host;
        }

        setTitle(title);
        saveSearchRecord(args.getString("KEY_URL"), title);
        showProgress(true, 100L);

        // 在后台线程获取和更新配置数据.
        TaskRunner.execute(resources, new SearchConfigTask(this, host));
    }

    @Override
    public void onShow() {
        // SearchTipsTask runs the config's tipsJs in this page, and tips come back through
        // tipsHandler, registered right after.
        webHelper.loadUrl("file:///android_asset/JsWebSearchEngien.html");
        webHelper.addJsListener(tipsHandler);

        // 如果已经设置了配置, 在此处加载.
        if(config != null){
            applyConfig(config);
        } else{
            loadArguments();
        }
    }

    @Override
    public void onDestroy() {
        webHelper.removeJsListener(tipsHandler);
        super.onDestroy();
    }
}
