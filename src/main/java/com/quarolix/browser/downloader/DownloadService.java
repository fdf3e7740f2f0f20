/*
 * Runs album downloads as an IntentService: each start shows a queued notification right away, and
 * the worker thread then downloads the album named in the intent and updates a notification as
 * images finish. onStart, on the main thread, hands out an increasing notification id and queues
 * it; onAlbumStart takes the next id from the queue. Because intents are handled in the order they
 * arrive, the ids polled match the order they were queued.
 */
package com.quarolix.browser.downloader;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.R;
import com.pelmebex.frame.PageLauncher;
import com.z28j.mango.util.NotificationHelper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService implements DownloadCallback{
	
	/**
	 * Static, so ids keep rising across service instances in the same process and each album gets
	 * its own notification.
	 */
	private static int notificationId = 14223;
	
	/**
	 * Set by onAlbumStart and read by the progress and complete callbacks of the same album; when
	 * the queue is empty it keeps the previous id.
	 */
	private int currentNotificationId = 0;
	
	// onStart offers on the main thread, onAlbumStart polls on the worker thread
	private Queue<Integer> notificationIds = new ConcurrentLinkedQueue<Integer>();

	public DownloadService() {
		super("DownloadService");
	}

	public DownloadService(String name) {
		super(name);
	}
	
	private void startAlbumDownload(Intent intent){
		String[] images = intent.getStringArrayExtra("ALBUM_DATA");
		String albumName = intent.getStringExtra("ALBUM_NAME");
		// A null or empty image list starts no download; a null name lets Album make one.
		if(images != null && images.length > 0){
			Album album = new Album(albumName, images); 
			downloadAlbum(album);
		}
	}
	
	private void downloadAlbum(Album album){
		if(album != null){
			album.download(this);
		}
	}
	
	/**
	 * Every notification opens the downloader page on its saved-images target; the album itself is
	 * not put in the intent.
	 */
	private Intent createOpenIntent(Album album){
		Bundle bundle = new Bundle();
		bundle.putString("TARGET", "TARGET_SAVED_IMAGES");
		return PageLauncher.createPageIntent(this, HomeActivity.class, DownloaderFragment.class, bundle);
	}

	@Override
	public void onAlbumStart(Album album, int count) {
		if(!notificationIds.isEmpty()){
			currentNotificationId = notificationIds.poll();
		}
		NotificationHelper.showNotification(this, currentNotificationId, R.drawable.b1,
				getString(R.string.cl) + " 《" + album.getAlbumName() + "》", 
				getString(R.string.b6) + " : " + 0 + " / " + count, 
				getString(R.string.cl), createOpenIntent(album));
	}
	
	@Override
	public void onAlbumProgress(Album album, int count, int sucCount, int failCount) {
		NotificationHelper.showNotification(this, currentNotificationId, R.drawable.b1,
				getString(R.string.cl) + " 《" + album.getAlbumName() + "》", 
				getString(R.string.b6) + " : " + (sucCount + failCount) + " / " + count, 
				null, createOpenIntent(album));
	}

	@Override
	public void onAlbumComplete(Album album, int count, int sucCount, int failCount) {
		NotificationHelper.showNotification(this, currentNotificationId, R.drawable.b1,
				getString(R.string.b0) + " 《" + album.getAlbumName() + "》", 
				getString(R.string.ev) + " : " + count + " " + getString(R.string.gb), 
				getString(R.string.b0), createOpenIntent(album));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if(!TextUtils.isEmpty(action)){
			if(action.equals("START_DOWNLOAD_ALBUM")){
				startAlbumDownload(intent);
			}
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// Runs before the intent reaches the worker, so the id is already queued when onAlbumStart
		// looks for it.
		int id = notificationId;
		notificationId++;
		notificationIds.offer(id);
		String[] images = intent.getStringArrayExtra("ALBUM_DATA");
		String albumName = intent.getStringExtra("ALBUM_NAME");
		int count = 0;
		if(images != null){
			count = images.length;
		}
		String titleAlbum = "";
		if(albumName != null){
			titleAlbum = " 《" + albumName + "》";
		}
		NotificationHelper.showNotification(this, id, R.drawable.b1,
				getString(R.string.en) + titleAlbum, 
				getString(R.string.ev) + " : " + count + " " + getString(R.string.gb), 
				getString(R.string.en), 
				new Intent());
	}

}
