/*
 * Accepts directory entries whose file name ApkUtil.isImageName accepts, regardless of the
 * directory.
 */
package com.quarolix.browser.downloader;

import com.z28j.mango.util.ApkUtil;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {

	final OpenImageTask task;

	ImageFileFilter(OpenImageTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return ApkUtil.isImageName(filename);
	}

}
