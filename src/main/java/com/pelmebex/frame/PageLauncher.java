/*
 * Builds and fires the Intent that opens a page fragment inside a FrameActivity subclass. The page
 * class name and optional arguments travel as extras that PageRegistry.resolve reads back.
 */
package com.pelmebex.frame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面工具，用来启动页面。
 */
public class PageLauncher {

    public static void startPage(Context context,
                                 Class<? extends FrameActivity> cls,
                                 Class<? extends PageFragment> page,
                                 Bundle arg) {
        // A null context or activity class silently starts nothing; page must be non-null because
        // its name is read.
        if (context == null || cls == null) return;
        context.startActivity(createPageIntent(context, cls, page, arg));
    }

    public static Intent createPageIntent(Context context,
                                          Class<? extends FrameActivity> cls,
                                          Class<? extends PageFragment> page,
                                          Bundle arg){
        Intent intent = new Intent(context, cls);
        intent.setAction("com.z28j.mango.intent.action.openpage");
        // The fully qualified class name is the same string PageRegistry.register uses as its map
        // key.
        intent.putExtra("KEY_SUB_PAGE", page.getName());
        if (arg != null) {
            intent.putExtra("KEY_BUNDLE", arg);
        }
        return intent;
    }
}
