/*
 * Window switches shared by the app's activities: full screen and the translucent status bar. Both
 * work by setting or clearing one flag on the activity's window. enableTranslucentStatus checks
 * the platform level first and only then touches the window and the helper.
 */
package com.z28j.mango.base;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.z28j.mango.util.StatusBarHelper;

/**
 * Base of the app's activities: full screen switch and a translucent status bar whose tint is
 * kept by statusBarHelper.
 */
public class BaseActivity extends Activity {

    /**
     * Made by enableTranslucentStatus, so it stays null while the status bar is not translucent.
     */
    public StatusBarHelper statusBarHelper;

    /**
     * Hides the status bar when on. Called before setContentView, it applies from the first frame.
     */
    public void setFullScreen(boolean fullScreen) {
        Window win = getWindow();
        if (fullScreen) {
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Below KitKat the status bar cannot be translucent: nothing changes and false is returned.
     */
    public boolean enableTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        setTranslucentStatus(on);
        // The helper is made on the first successful call and reused afterwards, also when a later
        // call turns the flag off.
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(this);
        }
        return true;
    }

    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent bit changes and the other window flags are kept; setAttributes
            // must run for the change to reach the window.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
