/*
 * Horizontally scrolling strip of tab cards, each 70% of the container's size. Spacers at both
 * ends let any card be scrolled to the center. Cards come from WebTabManager rows, either loaded
 * once by loadTabs or inserted by addTab, and the tabs list keeps the same order as the card views
 * between the spacers. Selection, addition and removal are reported through the
 * TabContainerListener, which must be set first. On touch release the strip snaps to a card picked
 * from scroll position and fling velocity. zoomSelectedTab and captureThumbnail handle the
 * transitions to and from the full browser.
 */
package com.quarolix.browser.webtab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.db.dao.webtab.WebTab;
import com.z28j.mango.resource.ResourceHolder;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.BitmapUtil;
import com.z28j.mango.util.ImageLoaderHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class WebTabContainer extends HorizontalScrollView
{
    /**
     * Card views in display order. Index i is the i-th card after the leading spacer in tabStrip.
     */
    List<WebTabView> tabs;
    /**
     * Set only by selectTab. It is null until a card is selected, which restoreActiveTab and
     * captureThumbnail check for.
     */
    WebTabView currentTab;
    private LinearLayout tabStrip;
    TabContainerListener listener;
    private View spacerView;
    /**
     * Width of each end spacer, (width − cardWidth) / 2 − tabMargin, so that the first and last
     * cards can reach the center.
     */
    private int sidePadding;
    /**
     * Left and right margin of every card, 8 dp once loadTabs has run and 0 before that.
     */
    private int tabMargin;

    // 截图保存任务所用的资源，释放时置空
    private ResourceHolder captureRunner;
    private boolean busy;
    /**
     * True until the first loadTabsIfNeeded call, so the database rows are loaded only once.
     */
    private boolean initPending;
    private VelocityTracker velocityTracker;
    /**
     * Image shown in a new card's thumbnail when addTab runs with scroll true; a null path skips
     * it.
     */
    String backgroundPath;

    public WebTabContainer(Context context)
    {
        super(context);
        tabs = new ArrayList<>();
        sidePadding = 0;
        tabMargin = 0;
        captureRunner = new ResourceHolder();
        busy = false;
        initPending = true;
        initViews(context);
    }

    public WebTabContainer(Context context, AttributeSet atts)
    {
        super(context, atts);
        tabs = new ArrayList<>();
        sidePadding = 0;
        tabMargin = 0;
        captureRunner = new ResourceHolder();
        busy = false;
        initPending = true;
        initViews(context);
    }

    public WebTabContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        tabs = new ArrayList<>();
        sidePadding = 0;
        tabMargin = 0;
        captureRunner = new ResourceHolder();
        busy = false;
        initPending = true;
        initViews(context);
    }

    /**
     * scroll offset that centers the given tab
     */
    private int getTabScrollOffset(View tab)
    {
        //计算tab居中时的滚动位置
        int tabLeftX = (int) tab.getX();
        int tabWidth = (int) (getWidth() * 0.7);
        // Example: a width of 1000 gives a card width of 700, so a card at x 1200 yields 1200 −
        // 150 = 1050, which leaves 150 px on each side. The result depends on the card's laid-out
        // x.
        return tabLeftX - ((getWidth() - tabWidth) / 2);
    }

    /**
     * initialize the tab strip and the scroll settings
     */
    private void initViews(Context context)
    {
        //取消滚动条和滚动条的淡入
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        //边缘渐隐长度设为0
        setFadingEdgeLength(0);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Stretches the strip to the container even when it holds only a few cards.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        // The strip grows with its tabs and fills the height.
        addView(tabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // setVisibility applies the background again, by night mode, each time the strip is shown.
        tabStrip.setBackgroundColor( ThemeManager.getInstance().getBackgroundColor() );
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        tabStrip.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Fades the view out over 100 ms; HideAnimationListener receives the view when the fade ends.
     */
    private void fadeOutView(View view)
    {
        //透明度渐变动画 的标记
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(100L);
        alphaAnimation.setAnimationListener(new HideAnimationListener(this, view));
        view.startAnimation(alphaAnimation);
    }

    final void showView(View view)
    {
        view.setVisibility(VISIBLE);
    }

    public void loadTabsIfNeeded()
    {
        if (initPending) {
            // Cleared before loading, so later calls such as the one in addTab skip the database
            // load.
            initPending = false;
            // 从数据库加载所有的Tab
            loadTabs(WebTabManager.getInstance().loadAllTabs());
        }
    }

    /**
     * creates the animation effect that zooms in the selected tab
     */
    public void zoomSelectedTab(final TabAnimationCallback callback)
    {
        // While disabled, dispatchTouchEvent swallows all touches. currentTab must be set.
        setEnabled(false);
        WebTabView selectedView = currentTab;
        selectedView.hideAnimated();

        // 放大动画：1.4285715F = 1 / 0.7
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0F, 1.4285715F, 1.0F, 1.4285715F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setDuration(300L);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        scaleAnim.setAnimationListener(new PreloadAnimationListener(this, callback));
        selectedView.startAnimation(scaleAnim);

        //相邻的tab淡出
        int tabIndex = tabs.indexOf(currentTab);
        if ((tabIndex - 1) >= 0) {
            fadeOutView(tabs.get(tabIndex - 1));
        }
        if ((tabIndex + 1) < tabs.size()) {
            fadeOutView(tabs.get(tabIndex + 1));
        }
        if ((tabIndex - 2) >= 0) {
            fadeOutView(tabs.get(tabIndex - 2));
        }
        if ((tabIndex + 2) < tabs.size()) {
            fadeOutView(tabs.get(tabIndex + 2));
        }
    }

    /**
     * Handles three cases by position: a card with a later neighbour, the last of several cards,
     * and the only card.
     */
    public void removeTab(WebTabView webTabView)
    {
        //查找需要移除的tab索引
        int tabIndex = tabs.indexOf(webTabView);
        // A view that is not in the list gives −1 and is ignored.
        if (tabIndex >= 0 && tabIndex < tabs.size()) {
            // 移除最后一个tab时选中前一个，只剩一个时移除后新建一个
            if ((tabIndex + 1) < tabs.size()) {
                // When a later tab exists, the selection moves to it only if the selected tab goes.
                tabStrip.removeView(webTabView);
                tabs.remove(tabIndex);
                listener.onTabRemoved(webTabView.getWebTabId());
                if (webTabView == currentTab) {
                    // The removed card's index now holds its right neighbour. Removing index 2 of
                    // 5 selects the former index 3, and only after onTabRemoved has been reported.
                    selectTab(tabs.get(tabIndex), false);
                    listener.onTabSwitched(currentTab.getWebTabId());
                }
            } else if ((tabIndex - 1) >= 0) {
                tabStrip.removeView(webTabView);
                tabs.remove(tabIndex);
                // The former left neighbour. Removing index 4 of 5 selects index 3. This is
                // selected even when the removed card was not current, so onTitleChanged is
                // reported before onTabRemoved here.
                WebTabView preTabView = tabs.get(tabIndex - 1);
                selectTab(preTabView, false);
                listener.onTabRemoved(webTabView.getWebTabId());
                listener.onTabSwitched(preTabView.getWebTabId());
            } else {
                tabStrip.removeView(webTabView);
                tabs.remove(tabIndex);
                listener.onTabRemoved(webTabView.getWebTabId());
                // The strip never stays empty: a home tab is inserted and reported through
                // onTabAdded with scroll true.
                addTab(null, true);
            }
        }
    }

    /**
     * The tab's title text is what gets reported through onTitleChanged. listener must be set before
     * this is called.
     */
    public void selectTab(WebTabView webTabView, boolean scroll)
    {
        currentTab = webTabView;
        String title = currentTab.getTitleText();
        listener.onTitleChanged(webTabView.getWebTabId(), title);
        // With scroll true, SmoothScrollRunnable is posted to the view's message queue; with
        // false, scrollTo jumps at once.
        int scrollTo = getTabScrollOffset(webTabView);
        if (scroll) {
            post(new SmoothScrollRunnable(this, scrollTo));
        } else {
            scrollTo(scrollTo, 0);
        }
    }

    /**
     * append a new tab
     */
    public void addTab(String url, boolean scroll)
    {
        if (TextUtils.isEmpty(url)) {
            url = "page://home";
        }
        //将新的tab写库，得到tabId
        loadTabsIfNeeded();
        // Inserted as a non-private row with no title, app id or nid, and isApp 0.
        long tabId = WebTabManager.getInstance().insertTab(null, url, null, false, 0, null);
        WebTab currWebTab = WebTabManager.getInstance().findTabById(tabId);
        WebTabView tabView =
                new WebTabView(getContext(), currWebTab);
        // Starts invisible; selectLastTab is what makes the last card visible.
        tabView.setVisibility(INVISIBLE);
        tabs.add(tabView);
        tabView.thumbnail.setImageResource(R.color.ad);
        // The trailing spacer is taken out and added again after the new card so that it stays
        // last. spacerView and sidePadding come from loadTabs.
        tabStrip.removeView(spacerView);
        // Same 70% sizing as loadTabs: a 1000 × 600 container gives 700 × 420 cards.
        int tabWidth = (int) (getWidth() * 0.7);
        int tabHeight = (int) (getHeight() * 0.7);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
        tabParams.leftMargin = tabMargin;
        tabParams.rightMargin = tabMargin;
        tabStrip.addView(tabView, tabParams);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(sidePadding, tabHeight);
        tabStrip.addView(spacerView, spacerParams);
        tabView.thumbnail.setBackgroundColor(Color.WHITE);
        if (scroll && backgroundPath != null) {
            ImageLoaderHelper.displayImage(backgroundPath, tabView.thumbnail);
        }
        tabView.setOnClickListener(new TabClickListener(this, tabView));
        tabView.setListener(new TabRemoveListener(this, tabView));
        // scroll becomes onTabAdded's second argument, which PanelTabListener passes to
        // expandPanel.
        listener.onTabAdded(tabId, scroll);
    }

    /**
     * An empty list falls back to the database. If that is empty too, the strip holds just its two
     * spacers. A null list throws.
     */
    public void loadTabs(List<WebTab> tabList)
    {
        if(tabList.size() == 0){
            tabList = WebTabManager.getInstance().loadAllTabs();
        }
        // Kept nearly transparent until restoreActiveTab sets alpha back to 1.
        setAlpha(0.01F);
        tabStrip.removeAllViews();
        int tabWidth = (int) (getWidth() * 0.7);
        int tabHeight = (int) (getHeight() * 0.7);

        this.tabMargin = (int) (8F * getResources().getDisplayMetrics().density);
        // Example: width 1000 and density 2 give a card width of 700, tabMargin 16 and sidePadding
        // 150 − 16 = 134. Spacer plus margin then equals the 150 px needed to center an end card.
        sidePadding = (getWidth() - tabWidth) / 2 - tabMargin;
        View spacer = new View(this.getContext());
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(sidePadding, tabHeight);
        tabStrip.addView(spacer, tabParams);
        for (WebTab tab : tabList) {
            WebTabView tabView = new WebTabView(this.getContext(), tab);
            tabs.add(tabView);
            //布局参数左右边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            layoutParams.leftMargin = tabMargin;
            layoutParams.rightMargin = tabMargin;
            tabStrip.addView(tabView, layoutParams);
            tabView.setOnClickListener(new WebTabClickListener(this, tabView));
            tabView.setListener(new WebTabSelectAdapter(this, tabView));
        }
        // 尾巴上的空白区域
        spacerView = new View(getContext());
        LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(sidePadding, tabHeight);
        tabStrip.addView(spacerView, containerLayout);
    }

    public void refreshTabs(boolean changeTheme)
    {
        //对所有的TAB做 theme处理
        for (WebTabView tabView: tabs) {
            tabView.applyTheme();
        }
    }

    /**
     * When nothing is selected, it selects the card whose id matches the stored current tab id,
     * without a smooth scroll; an unmatched id leaves currentTab null. It always restores full
     * alpha, undoing the 0.01 from loadTabs.
     */
    public void restoreActiveTab()
    {
        if (currentTab == null) {
            long tabId = WebTabManager.getInstance().getCurrentTabId();
            for (int i = 0; i < tabs.size(); i++) {
                WebTabView tabView = tabs.get(i);
                if (tabView.getWebTabId() == tabId) {
                    selectTab(tabView, false);
                    break;
                }
            }
        }
        setAlpha(1.0F);
    }

    public void selectLastTab()
    {
        // tabs must not be empty. The last card is made visible, because addTab creates cards
        // invisible, and is selected without a smooth scroll.
        WebTabView lastTabView = tabs.get(tabs.size() - 1);
        lastTabView.setVisibility(VISIBLE);
        selectTab(lastTabView, false);
    }

    public void cancelCapture()
    {
        // The holder is nulled after release, so a second call does nothing.
        if (captureRunner != null) {
            captureRunner.release();
            captureRunner = null;
        }
    }

    public void closeAllTabs()
    {
        //倒排删除所有的tab，最后保留的是Home
        for (int i = tabs.size() - 1; i >= 0; i--) {
            WebTabView lastView = tabs.get(i);
            tabStrip.removeView(lastView);
            tabs.remove(i);
            listener.onTabRemoved(lastView.getWebTabId());
        }
        addTab(null, true);
    }

    public void bindSelectedTab()
    {
        if (currentTab != null) {
            // The forwarder only reports titles while this card is still currentTab.
            currentTab.refreshTitle(new TabUrlForwarder(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // A disabled strip consumes every touch, so neither it nor its cards react during
        // animations.
        return isEnabled() ? super.dispatchTouchEvent(event) : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
            return true;
        //滑动速度跟踪
        if (velocityTracker == null) {
            // Obtained lazily on the first enabled touch and kept for later gestures.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 计算那个投影到滑动的索引， 找到对应滑动方向上的 View
                int scrolledIndex = (getScrollX() + getWidth() / 2 - sidePadding) / ((int) (getWidth() * 0.7) + tabMargin * 2 );
                // Reads the velocity computed on the last ACTION_MOVE, in pixels per second
                // because of the 1000 units.
                float xVelocity = velocityTracker.getXVelocity();
                // A release moving right faster than 100 px/s steps one card back, and one moving
                // left steps forward, clamped to the list. Slower releases snap to the centered
                // card.
                if (xVelocity > 100.0F) {
                    scrolledIndex--;
                    if (scrolledIndex < 0)
                        scrolledIndex = 0;
                } else if (xVelocity < -100.0F) {
                    scrolledIndex++;
                    if (scrolledIndex > tabs.size() - 1)
                        scrolledIndex = tabs.size() - 1;
                }
                if (scrolledIndex >= 0 && scrolledIndex < tabs.size())
                    setSelectedSmooth(tabs.get(scrolledIndex));
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                break;

            default:
                break;
        }

        // The event still goes through HorizontalScrollView's own handling after the snap target
        // is chosen.
        return super.onTouchEvent(event);
    }

    public void setListener(TabContainerListener listener)
    {
        this.listener = listener;
    }

    public void setSelectedSmooth(WebTabView tabView)
    {
        selectTab(tabView, true);
    }

    public void captureThumbnail(View view)
    {
        // Does nothing without a selected card. Otherwise it shows the card, captures the given
        // view and uses the bitmap as the card's thumbnail right away.
        if (currentTab != null) {
            currentTab.showAnimated();
            // 截取web页面图片
            Bitmap bitmap = BitmapUtil.captureView(view);
            if (bitmap != null) {
                currentTab.thumbnail.setImageBitmap(bitmap);
                // 图片缓存
                SoftReference bitmapRef = new SoftReference(bitmap);
                WebTab webTab = currentTab.getWebTab();
                // 保存web tab保存图片
                String outputPath = MainConstants.webappDir + File.separator + webTab.getId() + "_" + System.currentTimeMillis();
                // The save runs under captureRunner, and the task reaches the bitmap only through
                // the SoftReference.
                TaskRunner.execute(captureRunner, new ScreenshotSaveTask(this, bitmapRef, outputPath, webTab, currentTab));
            }
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // Each time the strip becomes visible, its background is read again: a fixed dark gray in
        // night mode, otherwise the theme color. Theme changes made while it was hidden therefore
        // show up.
        if (visibility == VISIBLE) {
            // 根据日夜间不同的主题来
            if (ThemeManager.isNightMode()) {
                tabStrip.setBackgroundColor( Color.rgb( 36, 37, 42 ) );
            } else {
                tabStrip.setBackgroundColor( ThemeManager.getInstance().getBackgroundColor() );
            }
        }
    }
}
