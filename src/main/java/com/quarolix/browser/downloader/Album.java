/*
 * Downloads every image URL of one album into its own folder, one at a time on the calling thread,
 * and reports each step to a DownloadCallback. The callback gets onAlbumStart once,
 * onAlbumProgress after every image and onAlbumComplete at the end. The folder name comes from
 * getAlbumName, which is fixed on first use so every image of a run lands in the same folder.
 */
package com.quarolix.browser.downloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarolix.browser.MainConstants;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.resource.ResourceHolder;
import com.z28j.mango.util.BitmapUtil;
import com.z28j.mango.util.Md5Util;

import java.io.File;
import java.util.Random;

public class Album {
	
	private String albumName;
	private String[] imageUrls;
	private ResourceHolder holder = new ResourceHolder();

	public Album(String albumName, String[] imageUrls) {
		this.albumName = albumName;
		this.imageUrls = imageUrls;
	}

	/**
	 * Invents a name only when none was given, then keeps it, so later calls and every file path
	 * agree.
	 */
	public String getAlbumName() {
		if (TextUtils.isEmpty(albumName)) {
			albumName = Md5Util.getMd5("album_" + System.currentTimeMillis() + "_"
					+ new Random().nextLong());
		}
		return albumName;
	}

	public void download(DownloadCallback callback) {
		// With a null or empty URL array nothing happens and the callback is never called.
		if (imageUrls != null && imageUrls.length != 0) {
			int count = imageUrls.length;
			int sucCount = 0;
			int failCount = 0;
			callback.onAlbumStart(this, count);
			for (int i = 0; i < imageUrls.length; i++) {
				String urlString = imageUrls[i];
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(urlString);
				// Files are named by index, e.g. the fourth URL goes to the album folder as 3
				// followed by the suffix from the settings.
				String target = MainConstants.imagesDir + File.separator + getAlbumName() +
						File.separator + i + BrowserSettings.getImageFileSuffix();
				// A failed load and a failed save both count as one failure, and the loop goes on
				// to the next URL.
				if(bitmap == null || !BitmapUtil.saveBitmap(bitmap, target)){
					failCount++;
					callback.onAlbumProgress(this, count, sucCount, failCount);
				}else{
					sucCount++;
					callback.onAlbumProgress(this, count, sucCount, failCount);
				}
			}
			callback.onAlbumComplete(this, count, sucCount, failCount);
		}
	}

}
