/*
 * Module link handler for the scheme "novel". It packs the link's host, its whole url and each
 * query parameter into one Bundle, which becomes the arguments of the opened
 * NovelCategoryFragment.
 */
package com.quarolix.novel;

import android.content.Context;
import android.os.Bundle;

import com.pelmebex.frame.PageLauncher;
import com.quarolix.browser.HomeActivity;
import com.quarolix.router.UrlHandler;

import java.util.Map;

/**
 * Routes "novel" links to a NovelCategoryFragment on the home activity, with the host, the url
 * and every query parameter as its arguments.
 */
public class NovelRouter extends UrlHandler
{
    @Override
    protected String getName()
    {
        return "novel";
    }

    @Override
    protected void handle(Context context, String url, String host, Map<String, String> params)
    {
        Bundle args = new Bundle();
        if (host != null)
        {
            args.putString("KEY_HOST", host);
        }
        if (url != null)
        {
            args.putString("KEY_URL", url);
        }
        if (params != null)
        {
            for (String key : params.keySet())
            {
                args.putString(key, params.get(key));
            }
        }
        PageLauncher.startPage(context, HomeActivity.class, NovelCategoryFragment.class, args);
    }
}
