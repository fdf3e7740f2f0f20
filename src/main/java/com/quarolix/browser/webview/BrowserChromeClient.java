/*
 * Chrome client for browser tabs that turns page script dialogs, geolocation requests and file
 * choosers into the app's own dialogs or listener calls. It reports load progress, titles and
 * icons to the WindowController. Dialog answers flow back through small listener objects that
 * confirm or cancel the JsResult and dismiss the dialog. When progress reaches 100 it finishes the
 * load: it clears the controller's loading flag, updates the URL, and either shows the home page
 * or records the new URL on the TabWebView. When history is enabled, titles are also written to
 * bookmarks and history on a background task.
 */
package com.quarolix.browser.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarolix.browser.R;
import com.quarolix.browser.webview.AlertConfirmListener;
import com.quarolix.browser.webview.ConfirmCancelListener;
import com.quarolix.browser.webview.ConfirmOkListener;
import com.quarolix.browser.webview.HistoryRecordTask;
import com.quarolix.browser.webview.PromptDismissListener;
import com.quarolix.browser.webview.WebChromeListener;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.UrlUtils;
import com.z28j.mango.view.dialog.AlertDialog;

public class BrowserChromeClient extends WebChromeClient{
	
	WindowController controller;
	private Bitmap videoPoster;
	private WebChromeListener listener;

	public BrowserChromeClient(WindowController controller) {
		this.controller = controller;
	}
	
	public void setListener(WebChromeListener listener){
		this.listener = listener;
	}
	@Override
	public Bitmap getDefaultVideoPoster (){
		// Decoded once and cached for the life of this client.
		if(videoPoster == null){
			videoPoster = BitmapFactory.decodeResource(controller.getResources(), R.drawable.cs);
		}
		if(listener != null){
			
		}
		return videoPoster;
	}
	
	@Override
	public View getVideoLoadingProgressView (){
		return super.getVideoLoadingProgressView();
	}
	
	@Override
	public void onCloseWindow(WebView window){
		
	}
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}
	
	@Override
	public void onGeolocationPermissionsHidePrompt(){
		super.onGeolocationPermissionsHidePrompt();
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// With no foreground activity no dialog can be shown, so the request is denied at once
		// rather than left unanswered.
		Activity activity = ActivityHolder.getCurrentActivity();
		if (activity == null) {
			callback.invoke(origin, false, false);
			return;
		}
		// The user answers for this request only; nothing is kept for the origin.
		AlertDialog dialog = new AlertDialog(activity);
		dialog.setTitleText(origin);
		dialog.setMessageText(ResStrings.getString(R.string.web_location_prompt));
		dialog.setPositiveButton(ResStrings.getString(R.string.g8), new LocationAnswerListener(origin, callback, true, dialog));
		dialog.setNegativeButton(ResStrings.getString(R.string.fp), new LocationAnswerListener(origin, callback, false, dialog));
		// Outside taps and back are both blocked, leaving the two buttons as the way to answer.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setBackCancelable(false);
		dialog.show();
	}
	
	@Override
	public void onHideCustomView(){
		super.onHideCustomView();
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// With alerts forbidden the alert is confirmed silently, so page script resumes without
		// anything shown; returning true tells the WebView the result was handled.
		if (BrowserSettings.isForbidAlert()) {
			result.confirm();
			return true;
		} else {
			Activity activity = ActivityHolder.getCurrentActivity();
			if (activity == null) {
				// With no activity to host a dialog, the WebView's default handling is used.
				return super.onJsAlert(view, url, message, result);
			} else {
				AlertDialog dialog = new AlertDialog(activity);
				String title = UrlUtils.formatTitle(url);
				// When the formatted title of the URL is empty, a fixed string resource is used as
				// the title instead.
				dialog.setTitleText(TextUtils.isEmpty(title) ? ResStrings.getString(R.string.er) : title);
				dialog.setMessageText(message);
				dialog.setPositiveButton(ResStrings.getString(R.string.g8), new AlertConfirmListener(this, result, dialog));
				dialog.setCanceledOnTouchOutside(false);
				dialog.setBackCancelable(false);
				dialog.show();
				return true;
			}
		}
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// A forbidden confirm is answered with cancel, so the page's confirm() returns false
		// without a dialog.
		if (BrowserSettings.isForbidAlert()) {
			result.cancel();
			return true;
		} else {
			Activity activity = ActivityHolder.getCurrentActivity();
			if (activity == null) {
				return super.onJsConfirm(view, url, message, result);
			} else {
				AlertDialog dialog = new AlertDialog(activity);
				String title = UrlUtils.formatTitle(url);
				dialog.setTitleText(TextUtils.isEmpty(title) ? ResStrings.getString(R.string.er) : title);
				dialog.setMessageText(message);
				dialog.setPositiveButton(ResStrings.getString(R.string.g8), new ConfirmOkListener(this, result, dialog));
				dialog.setNegativeButton(ResStrings.getString(R.string.fp), new ConfirmCancelListener(this, result, dialog));
				dialog.setCanceledOnTouchOutside(false);
				dialog.setBackCancelable(false);
				// PromptDismissListener cancels the result when the dialog is dismissed or back is
				// pressed, so closing it without a button counts as a cancel.
				dialog.setCallback(new PromptDismissListener(this, result));
				dialog.show();
				return true;
			}
		}
	}
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result){
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress){
		super.onProgressChanged(view, newProgress);
		Logger.debug("WebLoadProgress", "onProgressChanged " + newProgress + " " + view.getUrl() + " " + System.currentTimeMillis());
		if(controller.webListener != null){
			controller.webListener.onProgressChanged(newProgress);
        }
		// The controller's progress display is updated for every value, whether or not a listener
		// is set.
		controller.updateProgress(newProgress);
        // Progress 100 marks a finished load; a null URL becomes empty so the startsWith check
        // below cannot throw.
        if (newProgress >= 100) {
            String url = view.getUrl();
            if (url == null) {
                url = "";
            }
            // Loads of javascript: URLs run script rather than navigate, so they skip the
            // page-finished steps.
            if (!url.startsWith("javascript:")) {
            	controller.loading = false;
                // onDownload carries a loaded page's url and title, as WebBrowser sends it.
                if(controller.webListener != null)
                	controller.webListener.onDownload(url, view.getTitle());
                controller.updateUrl(url);
                
                controller.onPageLoaded();
                // Only TabWebView tracks home state: the home tab shows its home page, and other
                // tabs save the new URL to their tab record.
                if (view instanceof TabWebView) {
                    TabWebView tabWebView = (TabWebView) view;
                    if (tabWebView.isHome()) {
                        tabWebView.showHomePage();
                    } else {
                        tabWebView.recordUrlChange();
                    }
                }
            }
        }
	}
    

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon){
		if(controller.webListener != null)
			controller.webListener.onReceivedIcon(icon);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title){
		if(controller.webListener != null){
			controller.webListener.onReceivedTitle(title);
			controller.notifyTitleChanged();
		}
		
		// History is updated off the main thread; the URL is read here, on the callback thread,
		// and handed to the task.
		if(controller.getHistoryEnable()){
			String url = view.getUrl();
			TaskRunner.execute(new HistoryRecordTask(this, url, title));
		}
	}
	
	@Override
	@Deprecated
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback){
		super.onShowCustomView(view, requestedOrientation, callback);
	}
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback){
		super.onShowCustomView(view, callback);
	}
	
	@Override
	public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
		// Returning false with no listener leaves the chooser to the WebView's default; returning
		// true means the listener now owns filePathCallback and must answer it.
		if(controller.webListener == null)
			return false;
		controller.webListener.onShowFileChooser(filePathCallback, fileChooserParams);
		return true;
	}
}
