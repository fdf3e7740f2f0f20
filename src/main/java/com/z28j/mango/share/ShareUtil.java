/*
 * Static entry points for sharing. showShareDialog, shareFile and showTextShareDialog open
 * ShareDialog, showListShareDialog opens ShareListDialog, and launchTarget sends an ACTION_SEND
 * intent to one explicit component. Every method takes its Context or Activity from ActivityHolder
 * and does nothing, or returns null, when that is missing. buildIntent sets the payload and
 * appends the app's share-from suffix. queryShareActivities supplies the resolved activities that
 * queryShareTargets turns into ShareTarget objects.
 */
package com.z28j.mango.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    public static List<ShareTarget> queryShareTargets(String mimeType) {
        // Returns null, not an empty list, when there is no context or the package query returns
        // null.
        List<ShareTarget> result = null;
        Context context = ActivityHolder.getContext();
        if (context != null) {
            ArrayList<ShareTarget> targets = new ArrayList<>();
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resList = queryShareActivities(mimeType);
            if (resList != null) {
                for (ResolveInfo ri : resList) {
                    ShareTarget target = new ShareTarget();
                    target.packageName = ri.activityInfo.packageName;
                    target.className = ri.activityInfo.name;
                    // Label and icon are loaded once here for each resolved activity, so the
                    // adapter can bind them without the PackageManager.
                    target.label = ri.loadLabel(pm).toString();
                    target.icon = ri.loadIcon(pm);
                    Logger.debug("ShareUtil", "mAppName=" + target.label);
                    Logger.debug("ShareUtil", "mAppPkgName=" + target.packageName);
                    Logger.debug("ShareUtil", "mAppLauncherClassName=" + target.className);
                    targets.add(target);
                }
                result = targets;
            }
        }
        return result;
    }

    public static void launchTarget(ShareTarget target, String text, Uri uri) {
        // A current Activity is needed to start the target from; with none, the share is dropped
        // without feedback.
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity != null) {
            Intent intent = buildIntent(text, uri);
            // A null intent means there was neither an image nor any text to send.
            if (intent != null) {
                // Setting the component makes the intent explicit, so it goes to this one activity
                // rather than through a chooser.
                intent.setComponent(new ComponentName(target.packageName, target.className));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    EventReporter.withName("shareToAppError").report();
                    ToastUtil.showToast(StringIds.ShareError);
                }
            }
        }
    }

    public static void showShareDialog(String message, Uri imageUri) {
        // Without an image uri nothing is shown; text-only shares go through showTextShareDialog.
        if (imageUri != null) {
            Activity activity = ActivityHolder.getCurrentActivity();
            if (activity != null) {
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.setTitle(StringIds.Share);
                shareDialog.setContent(message, imageUri);
                shareDialog.show();
            }
        }
    }

    public static void shareFile(String message, File file) {
        // Only an existing regular file is shared, and any exception from building or showing the
        // dialog is swallowed.
        if (file != null && file.exists() && !file.isDirectory()) {
            try {
                ShareUtil.showShareDialog(message, Uri.fromFile(file));
            } catch (Exception ignored) {
                /* ignored */
            }
        }
    }

    public static void showTextShareDialog(String message) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity != null) {
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.setTitle(StringIds.Share);
            shareDialog.setContent(message, null);
            shareDialog.show();
        }
    }

    public static void showListShareDialog(String message, Uri imageUri) {
        Activity activity = ActivityHolder.getCurrentActivity();
        if (activity != null) {
            ShareListDialog shareDialog = new ShareListDialog(activity);
            shareDialog.setTitle(StringIds.Share);
            shareDialog.setContent(message, imageUri);
            shareDialog.show();
        }
    }

    private static Intent buildIntent(String text, Uri photoUri) {
        // Null text becomes empty so the suffix can be appended to it.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        Context context = ActivityHolder.getContext();
        if (context != null) {
            // With a context, the text always gains a suffix. For null input it becomes a space
            // followed by the formatted share_from string with the app name, so it is never empty
            // afterwards.
            text = text + " " + String.format(context.getString(StringIds.share_from), context.getString(StringIds.app_name));
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (photoUri != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        } else {
            // This return is reached only when there is no context, no text and no photo.
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            shareIntent.setType("text/plain");
        }

        // The text is put under EXTRA_TEXT and also under two other keys, one of them sms_body, so
        // receivers reading any of them get it.
        if (!TextUtils.isEmpty(text)) {
            shareIntent.putExtra("sms_body", text);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.putExtra("Kdescription", text);
        }

        // FLAG_ACTIVITY_NEW_TASK starts the receiving activity in its own task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return shareIntent;
    }

    private static List<ResolveInfo> queryShareActivities(String mimeType) {
        List<ResolveInfo> result = null;
        Context context = ActivityHolder.getContext();
        if (context != null) {
            // Matches activities that declare ACTION_SEND in the default category for this MIME
            // type.
            Intent intent = new Intent(Intent.ACTION_SEND, null);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType(mimeType);
            result = context.getPackageManager().queryIntentActivities(intent, 0);
        }
        return result;
    }

}
