/*
 * Page fragment that shows a text file in an editable, scrollable field and lets the user save it.
 * loadFile reads the file on a background task, which fills content and then calls setContent. The
 * save action starts a task that reads the field and reports through the optional
 * SaveResultListener. content is the buffer shared by the loader and the view, so setContent can
 * run before the view exists, and the text is replayed when the view is created or shown.
 */
package com.quarolix.note;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ViewUtils;

import java.io.File;

public class NoteFragment extends PageFragment
{
    private ScrollView scrollView;
    TextView contentView;
    SaveResultListener saveListener;
    String filePath;
    /**
     * Holds the last text passed to setContent or read by the load task; it outlives the view and
     * is pushed into it on creation and on show.
     */
    String content;

    public NoteFragment()
    {
        super();
    }

    @Override
    protected String getDefaultTitle()
    {
        return "NoteFragment";
    }

    public void setSaveListener(SaveResultListener saveListener)
    {
        this.saveListener = saveListener;
    }

    public void setContent(String text)
    {
        content = text;

        // Before createContentView the view is null, so the text is only stored; a null text
        // leaves the view's current text unchanged.
        if (contentView != null && content != null)
        {
            contentView.setText(text);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        scrollView = new ScrollView(getActivity());
        // editable note text
        contentView = new EditText(getActivity());
        scrollView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView.setBackgroundResource(R.color.ad);
        // Converts 10 dp to pixels, e.g. 20 px on a screen with density 2.0.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // The padding is split between the two views: the scroll view pads left and bottom, the
        // text field top and right, so the text gets 10 dp on all four sides.
        scrollView.setPadding(padding, 0, 0, padding);
        contentView.setPadding(0, padding, padding, 0);

        scrollView.setScrollbarFadingEnabled(true);
        contentView.setTextSize(18);
        contentView.setLineSpacing(0, 1.5f);
        contentView.setTextColor(Color.rgb(0x63, 0x62, 0x5e));
        contentView.setBackgroundColor(Color.TRANSPARENT);
        ViewUtils.applyTextStyle(contentView);

        // add save button
        addActionItem(R.drawable.ch, new NoteSaveListener(this));

        setContent(content);
        return scrollView;
    }

    @Override
    public void onPageShown()
    {
        super.onPageShown();
    }

    public void loadFile(String filePath)
    {
        this.filePath = filePath;
        // Before the view exists only the path is kept; onShow later calls loadFile again with the
        // stored path.
        if (created)
        {
            if (ApkUtil.isPathValid(this.filePath))
            {
                File file = new File(this.filePath);
                // Directories and paths that don't exist are skipped silently, with no progress
                // indicator and no change to the text.
                if (file.isFile())
                {
                    // load file
                    showProgress(true, 100L);
                    TaskRunner.execute(resources, new NoteLoadTask(this, file));
                }
            }
        }
    }

    @Override
    public void onShow()
    {
        // Shows the cached text first, then rereads the file, whose text replaces what the field
        // shows once the read finishes.
        setContent(content);
        loadFile(filePath);
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // Night mode takes the theme's text color; day mode the fixed color set at creation.
        if (nightMode)
        {
            ThemeColors colors = ThemeManager.getInstance().getThemeColors();
            if (contentView != null)
            {
                contentView.setTextColor(colors.textColor);
            }
        }
        else if (contentView != null)
        {
            contentView.setTextColor(Color.rgb(0x63, 0x62, 0x5e));
        }
    }
}
