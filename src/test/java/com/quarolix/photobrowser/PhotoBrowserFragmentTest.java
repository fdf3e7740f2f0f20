/*
 * Opens PhotoBrowserFragment directly with a "file" argument inside a folder of three images and
 * one text file. It checks that the browser lists only the folder's images and starts at the given
 * one. It reads the position label, the photo view's fourth child, as the ViewPager moves, and
 * checks that volume keys move the pager only while the image-browse volume preference is on.
 */
package com.quarolix.photobrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelmebex.frame.PageLauncher;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.settings.BrowserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserFragmentTest {

    @Test
    public void showsTheFolderImagesFromTheGivenFile() throws Exception {
        File shots = new File(MainConstants.downloadDir, "shots");
        shots.mkdirs();
        // notes.txt is not an image, so the browser counts three pictures: a.png, b.jpg, c.png.
        for (String name : new String[]{"a.png", "b.jpg", "c.png", "notes.txt"}) {
            Files.write(new File(shots, name).toPath(), new byte[]{1, 2, 3});
        }
        Bundle args = new Bundle();
        // b.jpg is second of the three, so the browser opens at "2/3".
        args.putString("file", new File(shots, "b.jpg").getPath());
        Intent intent = PageLauncher.createPageIntent(RuntimeEnvironment.getApplication(),
                HomeActivity.class, PhotoBrowserFragment.class, args);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        PhotoBrowserView photos = ((PhotoBrowserFragment) activity.getPageStack().peek()).photoView;
        // Child 3 of the photo view is the position label, and child 0 is the ViewPager.
        TextView position = (TextView) photos.getChildAt(3);
        assertEquals("2/3", position.getText().toString());
        ((ViewPager) photos.getChildAt(0)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", position.getText().toString());

        // volume keys page while the preference is on, and are left alone when it is off
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume up moved the pager back one image, from 3/3 to 2/3.
        assertEquals("2/3", position.getText().toString());
        // This preference is static and is set back to true in SettingsPagesTest's tearDown; with
        // it off, volume down leaves the position alone.
        BrowserSettings.setImageBrowseVolumeEnabled(false);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("2/3", position.getText().toString());
    }
}
