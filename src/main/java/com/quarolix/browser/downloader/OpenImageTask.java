/*
 * Builds an image gallery from the folder of a tapped downloaded image, on a background thread. It
 * then opens it in PhotoBrowserFragment, positioned at the tapped file. The result travels from
 * doInBackground to onPostExecute as a two-element array of the photo list and its start index.
 */
package com.quarolix.browser.downloader;

import com.quarolix.browser.R;
import com.quarolix.filelist.FileItem;
import com.quarolix.filelist.FileItemLoader;
import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.quarolix.photobrowser.PhotoItem;
import com.z28j.mango.task.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class OpenImageTask extends BackgroundTask {
	final DownloadItemClickListener listener;
	final File file;
	OpenImageTask(DownloadItemClickListener listener, File file){
		this.listener = listener;
		this.file = file;
	}
	
	@Override
	public Object doInBackground() {
		List<PhotoItem> photos = new ArrayList<PhotoItem>();
		File parentFile = file.getParentFile();
		// The start index stays 0 when the file has no parent, the listing fails, or no name
		// matches.
		int index = 0;
		if(parentFile != null){
			File[] files = parentFile.listFiles(new ImageFileFilter(this));
			List<FileItem> items = FileItemLoader.load(files);
			// a failed listing (null) leaves the list empty, as with no parent
			for(int i = 0; files != null && i < files.length; i++){
				File f = items.get(i).getFile();
				if(file.getName().equals(f.getName())){
					index = i;
				}
				photos.add(new PhotoItem("file://" + f.getAbsolutePath()));
			}
		}
		return new Object[]{photos, new Integer(index)};
	}
	
	@Override
	public void onPostExecute(Object data){
		if(data != null){
			Object[] result = (Object[]) data;
			PhotoBrowserFragment photoFragment = new PhotoBrowserFragment();
			@SuppressWarnings("unchecked")
			List<PhotoItem> photos = (List<PhotoItem>)result[0];
			photoFragment.setPhotos(photos);
			// result[1] holds an Integer, and the cast unboxes it to int.
			photoFragment.setCurrentIndex((int) result[1]);
			photoFragment.setTitleRes(R.string.cd);
			listener.fragment.openPage(photoFragment);
		}
	}
	
}
