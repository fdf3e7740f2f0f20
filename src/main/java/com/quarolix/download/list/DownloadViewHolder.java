/*
 * Holds one download row's views and the state the click listeners read: the record's id and
 * position, its URL and path, and whether the row is stopped or finished. Three setters drive that
 * state. setStatus is for a stopped row, setStatusWithSpeed for a running row, and setFinished for
 * a completed file. Each rewrites the status text, updates the progress button and sets both
 * flags. ItemButtonClickListener and ItemClickListener branch on isStopped and isFinished, so the
 * flags must match what the row shows.
 */
package com.quarolix.download.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.quarolix.browser.R;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.view.progressbutton.ProgressButton;

public class DownloadViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    ProgressButton progressButton;
    TextView nameView;
    TextView statusView;
    private String url;
    private String path;
    /**
     * Starts true, so a new row counts as stopped until a running status is set.
     */
    private boolean stopped = true;
    private boolean finished = false;
    protected int position;
    protected int id;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        initViews();
        // This tag lets the shared ItemClickListener get the holder back from the clicked row
        // view.
        itemView.setTag(this);
        ViewUtils.applyTextStyle(itemView);
    }

    private View findView(int id) {
        return this.itemView.findViewById(id);
    }

    private void initViews() {
        icon = (ImageView) this.findView(R.id.cy);
        progressButton = (ProgressButton) this.findView(R.id.cz);
        nameView = (TextView) this.findView(R.id.d0);
        statusView = (TextView) this.findView(R.id.d1);
        boolean isDayMode = ThemeManager.isDayMode();
        // Only day mode recolours the name; otherwise the layout's text colour stays.
        if (isDayMode) {
            ThemeColors colors = ThemeManager.getInstance().getThemeColors();
            nameView.setTextColor(colors.textColor);
        }
    }

    /**
     * id keys the download in the manager and in task callbacks; position indexes
     * DownloadRecordManager's records when the row is clicked.
     */
    public void setIds(int id, int position) {
        this.id = id;
        this.position = position;
    }

    /**
     * Stopped view: the text is so-far/total followed by a label for paused, for error, or for any
     * other status. The progress button stays visible and shows the image used for stopped rows.
     */
    public void setStatus(int status, long soFarBytes, long totalBytes) {
    	String soFarBytesString = ApkUtil.formatSize(soFarBytes);
    	String totalBytesString = ApkUtil.formatSize(totalBytes);
        String statusString;
        switch (status) {
            case FileDownloadStatus.paused:
                statusString = ResStrings.getString(R.string.b4);
                break;
            case FileDownloadStatus.error:
                statusString = ResStrings.getString(R.string.b1);
                break;
            default:
                statusString = ResStrings.getString(R.string.b_);
                break;
        }
        statusView.setText(soFarBytesString + "/" + totalBytesString + " | "
                + statusString);
        if (totalBytes > 0) {
            progressButton.getCircleProgress()
                    .setProgress((int) ((float) soFarBytes / totalBytes * 100));
            progressButton.setVisibility(View.VISIBLE);
        } else {
            // With no known total, the ring resets to 0 instead of keeping an older value.
            progressButton.getCircleProgress().setProgress(0);
            progressButton.setVisibility(View.VISIBLE);
        }
        progressButton.getImageView().setImageResource(R.drawable.b6);
        stopped = true;
        finished = false;
    }

    /**
     * Running view: pending, connected and started show a fixed label, while progress and any
     * other status show the speed as a size plus "/S".
     */
    public void setStatusWithSpeed(int status, long soFarBytes, long totalBytes,
                          long speedBytesPerSecond) {
    	String soFarBytesString = ApkUtil.formatSize(soFarBytes);
    	String totalBytesString = ApkUtil.formatSize(totalBytes);
        StringBuilder builder = new StringBuilder(soFarBytesString);
        builder.append("/");
        builder.append(totalBytesString);
        builder.append(" | ");
        switch (status) {
            case FileDownloadStatus.pending:
                builder.append(ResStrings.getString(R.string.b5));
                break;
            case FileDownloadStatus.connected:
            	builder.append(ResStrings.getString(R.string.bc));
                break;
            case FileDownloadStatus.progress:
                builder.append(ApkUtil.formatSize(speedBytesPerSecond));
                builder.append("/S");
                break;
            case FileDownloadStatus.started:
            	builder.append(ResStrings.getString(R.string.bc));
                break;
            default:
            	builder.append(ApkUtil.formatSize(speedBytesPerSecond));
                builder.append("/S");
                break;
        }
        statusView.setText(builder.toString());
        // When the total is unknown, the ring and its visibility stay as they were.
        if (totalBytes > 0) {
            progressButton.getCircleProgress()
                    .setProgress((int) ((float) soFarBytes / totalBytes * 100));
            progressButton.setVisibility(View.VISIBLE);
        }
        // The image used for running rows; with stopped set to false, the next button click pauses
        // the download.
        progressButton.getImageView().setImageResource(R.drawable.b7);
        stopped = false;
        finished = false;
    }

    /**
     * Hiding the button makes ItemButtonClickListener ignore clicks on this row; finished set to
     * true adds the open option to the item dialog.
     */
    public void setFinished(long totalBytes) {
        String fileSize = ApkUtil.formatSize(totalBytes);
        statusView.setText(fileSize);
        progressButton.setVisibility(View.GONE);
        stopped = true;
        finished = true;
    }
    
    public void setUrl(String url) {
    	this.url = url;
    }
    
    public void setPath(String path) {
    	this.path = path;
    }

    public String getUrl() {
    	return url;
    }
    
    public String getPath() {
    	return path;
    }
    
    public boolean isStopped() {
        return stopped;
    }

    public boolean isFinished() {
        return finished;
    }
}
