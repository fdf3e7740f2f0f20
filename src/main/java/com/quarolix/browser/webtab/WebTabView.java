/*
 * Tab card showing a tab's screenshot, a themed header with its title, and a close button.
 * getTitleText picks the title, falling back to a fixed string or the URL, and refreshTitle
 * reloads the record in a WebTabTitleLoadTask and writes the new title back. A close tap goes
 * through WebTabViewClickListener to the listener set by setListener. showAnimated and
 * hideAnimated slide and fade the content view over 100 ms.
 */
package com.quarolix.browser.webtab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.db.dao.webtab.WebTab;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.util.ViewUtils;

public class WebTabView extends RelativeLayout {

	/**
	 * Read directly by WebTabViewClickListener, so it must be set before the close button is
	 * tapped, or the tap throws NullPointerException.
	 */
	WebTabSelectListener selectListener;
	/**
	 * WebTabTitleLoadTask replaces this with a freshly looked-up record; null gives the default
	 * title and a white background.
	 */
	WebTab webTab;
	private ImageView closeButton;
	private boolean selected = false;
	/**
	 * Package-visible so WebTabHideAnimationListener can hide it once the hide animation ends.
	 */
	View contentView;
	private View headerView;
	private TextView titleView;
	protected ImageView thumbnail;
	
	public WebTabView(Context context, WebTab webTab) {
		super(context);
		this.webTab = webTab;
		init(context);
	}

    /**
     * The views must be looked up before applyTheme and setTitle, because both write to them.
     */
    private void init(Context context){
    	
        inflate(context,R.layout.ay,this);
        thumbnail = (ImageView) findViewById(R.id.fm);
        contentView=findViewById(R.id.fn);
        headerView=findViewById(R.id.fp);
        titleView=(TextView) findViewById(R.id.fq);
        closeButton=(ImageView)findViewById(R.id.fr);
        applyTheme();
        setTitle(getTitleText());
        closeButton.setOnClickListener(new WebTabViewClickListener(this));
        String thumbUrl = webTab != null ? webTab.getScreenshoturl() : null;
        if(!TextUtils.isEmpty(thumbUrl)){
            ImageLoaderHelper.displayImage(thumbUrl, thumbnail, new WebTabImageLoadListener(this));
		} else {
			setBackgroundColor(Color.WHITE);
		}
        
        ViewUtils.applyTextStyle(this);
    }


    public void showAnimated() {
    	contentView.setVisibility(View.VISIBLE);
		// Starts one view height below its place and slides in while fading in, but an unlaid-out
		// view has height 0 and only fades.
		TranslateAnimation translateIn=new TranslateAnimation(0,0,contentView.getHeight(),0);
		translateIn.setDuration(100);
		translateIn.setInterpolator(new DecelerateInterpolator());
    	AlphaAnimation alphaIn=new AlphaAnimation(0,1);
    	alphaIn.setDuration(100);
    	alphaIn.setInterpolator(new DecelerateInterpolator());
    	AnimationSet animIn=new AnimationSet(true);
    	animIn.addAnimation(translateIn);animIn.addAnimation(alphaIn);
    	contentView.startAnimation(animIn);
	}
    
    public void refreshTitle(WebTabTitleListener listener) {
    	applyTheme();
    	// The theme is applied at once, and the title changes only when the task finishes.
    	TaskRunner.execute(new WebTabTitleLoadTask(this, listener));
    }

	public void hideAnimated() {
		// Slides down by its own height while fading out, and the listener then sets the content
		// INVISIBLE.
		TranslateAnimation transOut=new TranslateAnimation(0,0,0,contentView.getHeight());
		transOut.setDuration(100);
		transOut.setInterpolator(new DecelerateInterpolator());
    	AlphaAnimation alphaOut=new AlphaAnimation(1,0);
    	alphaOut.setDuration(100);
    	alphaOut.setInterpolator(new DecelerateInterpolator());
    	AnimationSet animOut=new AnimationSet(true);
    	animOut.addAnimation(transOut);animOut.addAnimation(alphaOut);
    	animOut.setAnimationListener(new WebTabHideAnimationListener(this));
    	contentView.startAnimation(animOut);
	}

    public String getTitleText() {
    	String text;
    	if(webTab == null) {
    		text = this.getResources().getString(R.string.c_);
    	} else {
    		text = webTab.getTitle();
    		String url = webTab.getUrl();
    		if(url!=null&&url.equals("page://home")) {
    			text = this.getResources().getString(R.string.c_);
    		} else if (TextUtils.isEmpty(text)) {
    			text = url;
    		}
    	}
		return text;
	}
    
    public void applyTheme() {
    	// Night mode also swaps the close button's background drawable, while day mode sets only
    	// the header color.
    	if(ThemeManager.isNightMode()){
    		ThemeColors colors=ThemeManager.getInstance().getThemeColors();
			headerView.setBackgroundColor(colors.backgroundColor);
			closeButton.setBackgroundResource(R.drawable.a7);
    	}
		else {
			headerView.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());
		}
    }
    
    public WebTab getWebTab() {
    	return webTab;
    }
    
    /**
     * Unboxes the tab's id, so a null tab or a null id throws NullPointerException.
     */
    public long getWebTabId() {
    	return webTab.getId();
    }

	public void setListener(WebTabSelectListener listener) {
		selectListener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
