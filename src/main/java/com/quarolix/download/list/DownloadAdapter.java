/*
 * RecyclerView adapter over the records held by the DownloadRecordManager singleton; the item
 * count and each bound row come from it by position. The constructor registers a FileDownloader
 * listener with the manager so task callbacks can update bound rows, and release() hands null in
 * its place and frees the ResourceHolder. All holders share one button listener, which starts or
 * pauses a download, and one row listener, which opens the item dialog. Both listeners find their
 * holder through view tags.
 */
package com.quarolix.download.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import com.quarolix.browser.R;
import com.quarolix.download.manager.DownloadRecord;
import com.quarolix.download.manager.DownloadRecordManager;
import com.quarolix.support.FileIconResolver;
import com.z28j.mango.resource.ResourceHolder;

import java.io.File;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {

    public ResourceHolder resources = new ResourceHolder();
    /**
     * Built with a reference back to this adapter; it is handed to the manager in the constructor
     * and dropped in release().
     */
    private FileDownloadSampleListener downloadListener = new DownloadTaskListener(this);
    private View.OnClickListener buttonClickListener = new ItemButtonClickListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);

	public DownloadAdapter() {
        DownloadRecordManager.getInstance().setDownloadListener(downloadListener);
	}

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a5, parent, false);
        DownloadViewHolder holder = new DownloadViewHolder(itemView);
        // Both listener instances serve every row and get the row's holder from the clicked view's
        // tag: the button's tag is set in onBindViewHolder, and the row's tag is set in the holder
        // constructor.
        holder.progressButton.setOnClickListener(this.buttonClickListener);
        itemView.setOnClickListener(this.itemClickListener);
        return holder;
    }

    /**
     * Each part is cleared only once, because its field is nulled after release, so a second call
     * does nothing.
     */
    public void release() {
        if (this.downloadListener != null) {
            DownloadRecordManager.getInstance().setDownloadListener(null);
            this.downloadListener = null;
        }

        if (this.resources != null) {
            this.resources.release();
            this.resources = null;
        }
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        DownloadRecord item = DownloadRecordManager.getInstance().getRecord(position);
        holder.setIds(item.getId(), position);
        holder.progressButton.setTag(holder);
        holder.setUrl(item.getUrl());
        holder.setPath(item.getPath());
        String path = item.getPath();
        File file = new File(path);
        holder.nameView.setText(file.getName());
        // Binding records this holder under the download id in the manager, and the holder's id is
        // what DownloadTaskListener compares with the task id.
        DownloadRecordManager.getInstance().bindHolder(holder.id, holder);
        holder.progressButton.setEnabled(true);
        holder.icon.setImageResource(FileIconResolver.getFileIconRes(file));
        // pending, started and connected show live text with zero speed; if neither the target
        // file nor its temp file exists, the row shows the status with 0/0 bytes. Otherwise a
        // completed status shows the size on disk, progress shows live text, and any other status
        // shows a stopped row with the stored byte counts. Example: a paused download whose temp
        // file exists reaches the last branch and shows so-far/total with the paused label.
        if (DownloadRecordManager.getInstance().isServiceConnected()) {
            int status = DownloadRecordManager.getInstance().getStatus(item.getId(), item.getPath());
            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started || status == FileDownloadStatus.connected) {
            	holder.setStatusWithSpeed(status, DownloadRecordManager.getInstance().getSoFarBytes(item.getId()), DownloadRecordManager.getInstance().getTotalBytes(item.getId()), 0);
            } else if (!(new File(item.getPath())).exists() && !(new File(FileDownloadUtils.getTempPath(item.getPath()))).exists()) {
            	holder.setStatus(status, 0, 0);
            } else {
            	if (DownloadRecordManager.getInstance().isCompleted(status)) {
                    // The size comes from the file's length on disk, not from the manager's byte
                    // counts.
                    holder.setFinished(file.length());
                } else {
                	if (status == FileDownloadStatus.progress) { // 正在下载
                		holder.setStatusWithSpeed(status, DownloadRecordManager.getInstance().getSoFarBytes(item.getId()), DownloadRecordManager.getInstance().getTotalBytes(item.getId()), 0);
                	} else {
                		holder.setStatus(status, DownloadRecordManager.getInstance().getSoFarBytes(item.getId()), DownloadRecordManager.getInstance().getTotalBytes(item.getId()));
                	}
                }
            }
        } else {
            // Without a connected download service no status can be read, so the row shows fixed
            // text and its start/pause button is disabled.
            holder.statusView.setText(R.string.co);
            holder.progressButton.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return DownloadRecordManager.getInstance().getCount();
    }
}
