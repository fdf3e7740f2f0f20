/*
 * Checks file browsing from the downloader page. It writes docs/a.txt and docs/b.txt to external
 * storage and launches HomeActivity straight onto DownloaderFragment. It then opens two file-list
 * pages from it, enters the folder, opens a file, and deletes the other through the toolbar a drag
 * brings up. Waits use settle from OnlineParamsRule. Rows are found by name through the fragment's
 * adapter, and names are read back from the visible list children.
 */
package com.quarolix.filelist;

import static com.quarolix.browser.OnlineParamsRule.drag;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.frame.PageLauncher;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.browser.downloader.DownloaderFragment;
import com.quarolix.browser.toolbar.DownloadToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileListFragmentTest {

    @Test
    public void browsesOpensAndDeletesFiles() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        // The files get different sizes, 1 and 2 bytes, and the listing must show a.txt before
        // b.txt.
        Files.write(new File(docs, "a.txt").toPath(), new byte[]{1});
        File b = new File(docs, "b.txt");
        Files.write(b.toPath(), new byte[]{2, 3});
        // The page intent makes the activity start with DownloaderFragment on top, not the home
        // page.
        Intent intent = PageLauncher.createPageIntent(RuntimeEnvironment.getApplication(),
                HomeActivity.class, DownloaderFragment.class, null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The images directory is removed first, so the next assertion shows that opening the aq
        // page creates it again.
        assertTrue(new File(MainConstants.imagesDir).delete());
        activity.findViewById(R.id.aq).performClick();
        settle(() -> activity.getPageStack().peek() instanceof FileListFragment);
        assertTrue(new File(MainConstants.imagesDir).isDirectory());
        // The back key must pop the file list and return to DownloaderFragment.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(() -> activity.getPageStack().peek() instanceof DownloaderFragment);

        activity.findViewById(R.id.ar).performClick();
        settle(() -> activity.getPageStack().peek() instanceof FileListFragment);
        final FileListFragment page = (FileListFragment) activity.getPageStack().peek();
        // Waits for both the adapter and a "docs" entry, because the listing is filled after the
        // page is pushed.
        settle(() -> page.adapter != null && position(page, "docs") >= 0);
        // The item click goes through the real ListView with a null view, using the adapter
        // position of "docs".
        page.listView.getRealListView().performItemClick(null, position(page, "docs"), 0);
        // Inside docs there are exactly the two written files, with a.txt at position 0.
        settle(() -> page.adapter.getCount() == 2 && position(page, "a.txt") == 0);
        assertEquals("b.txt", name(page, 1));

        // Tapping a file starts ACTION_VIEW on that file's path.
        page.listView.getRealListView().performItemClick(null, 0, 0);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(new File(docs, "a.txt").getPath(), viewer.getData().getPath());

        // Dragging the second visible row, b.txt, brings up a DownloadToolbar as the list view's
        // first child; that toolbar's first child deletes the dragged file.
        drag(page.listView, page.listView.getRealListView().getChildAt(1));
        ((DownloadToolbar) page.listView.getChildAt(0)).getChildAt(0).performClick();
        // Done when b.txt is gone from disk and the list has one row left.
        settle(() -> !b.exists() && page.listView.getRealListView().getCount() == 1);
        assertEquals("a.txt", name(page, 0));
    }

    /**
     * Returns -1 when the name is absent, so settle keeps waiting until the listing holds it.
     */
    private static int position(FileListFragment page, String name) {
        for (int i = 0; i < page.adapter.getCount(); i++) {
            if (((FileItem) page.adapter.getItem(i)).getFile().getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * row is an index among visible children, not an adapter position; it is read from the
     * laid-out list.
     */
    private static String name(FileListFragment page, int row) {
        View child = page.listView.getRealListView().getChildAt(row);
        return ((TextView) child.findViewById(R.id.file_name)).getText().toString();
    }
}
