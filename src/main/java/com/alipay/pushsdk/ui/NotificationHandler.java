/*
 * Builds and posts a system notification for a push message, with an optional custom expanded view
 * built from the library's layout. For push style 2 it first downloads the message image and icon
 * into the app's files directory. It then blocks until each download has succeeded, failed or been
 * cancelled, and the fields set there are read when the expanded view is built. Notification ids
 * come from a counter in PushPreferences that starts at 10000 and rises by one per shown
 * notification. The same id serves for notify, as the request code of the click and dismiss
 * intents, and as the return value.
 */
package com.alipay.pushsdk.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallbackAdapter;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.IntentUtils;
import com.alipay.pushsdk.util.PushPreferences;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.rome.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

public class NotificationHandler {
    /**
     * These four fields are set by prepareImageInfo and read by generateBigContentView only for
     * template type 2. showNotification calls prepareImageInfo first for that type.
     */
    private boolean hasMsgIcon;
    private boolean hasMsgImage;
    private ImageInfo msgImageInfo;
    private ImageInfo msgIconInfo;

    private static final String TAG = "NotificationHandler";

    private static final String MPS_IMAGE_DIR = "mps/image/";
    /**
     * Target widths in dp for choosing a sample size when decoding: 38 for the message icon, 225
     * for the big image.
     */
    private static final int DEFAULT_ICON_SCALE = 38;
    private static final int DEFAULT_IMAGE_SCALE = 225;
    /**
     * Formats the current hour and minute shown in the expanded view, for example 14:05.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    public static class ImageInfo {
        public String url;
        public String path;
        /**
         * Set to true only by the download success callback; a failed or cancelled download leaves
         * it false.
         */
        public boolean downloaded;

        public ImageInfo(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    /**
     * Decodes in two passes: first only the bounds to learn the width, then the pixels, with
     * inSampleSize equal to the image width divided by the target width in px. Example: a 1080px
     * wide image with a 225dp target at density 2.0 gives 1080 / 450 = 2, so it decodes at half
     * size. An image narrower than the target gives 0 and keeps the full size. Returns null for an
     * empty path, a missing file or a failed open.
     */
    private Bitmap decodeImage2Bitmap(Context context, String imagePath, int width) {
        if(TextUtils.isEmpty(imagePath)){
            return null;
        }
        Bitmap b = null;
        FileInputStream stream = null;
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of the default ARGB_8888, at the cost of
            // transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            int imageWidth = options.outWidth;

            int be = imageWidth / dip2px(context, width);
            if (be > 0) {
                options.inSampleSize = be;
            }

            stream = new FileInputStream(file);

            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeStream(stream, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    /**
     * Converts dp to px by the screen density, adding 0.5 so the cast rounds to nearest. For
     * example, 225dp at density 2.75 gives (int)(618.75 + 0.5) = 619.
     */
    private int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Queues an asynchronous download to info.path. Each of the three outcomes counts the latch
     * down once, so a waiter on the latch is released once every queued download has ended in any
     * way.
     */
    private void downloadImage(Context context, final ImageInfo info, final CountDownLatch latch) {
        DownloadManager downloadManager = new DownloadManager(context);
        DownloadRequest request = new DownloadRequest(info.url);
        request.setPath(info.path);
        request.setTransportCallback(new TransportCallbackAdapter() {
            @Override
            public void onPostExecute(Request request, Response response) {
                info.downloaded = true;
                latch.countDown();
            }

            @Override
            public void onCancelled(Request request) {
                latch.countDown();
            }

            @Override
            public void onFailed(Request request, int errorCode, String errorInfo) {
                latch.countDown();
            }
        });
        downloadManager.addDownload(request);
    }

    /**
     * Returns null for a template type of 0 or below, so no custom expanded view is set. Any
     * positive type fills in the title, the time, the app icon and the text. Type 2 also adds the
     * downloaded big image and message icon. Each optional view is set to GONE when its data is
     * empty or its bitmap cannot be decoded.
     */
    private RemoteViews generateBigContentView(Context context, int templateType, String title, String text,
            int icon) {
        if (templateType > 0) {
            // 默认模板
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_big_content);
            // title
            contentView.setTextViewText(R.id.notification_title, title);
            // time
            contentView.setTextViewText(R.id.notification_time, getTimeText());
            // icon
            if (icon > 0) {
                contentView.setImageViewResource(R.id.notification_icon, icon);
            }
            // text
            boolean hasText = !TextUtils.isEmpty(text);
            if (hasText) {
                contentView.setTextViewText(R.id.notification_text, text);
            }
            contentView.setViewVisibility(R.id.notification_text, hasText ? View.VISIBLE : View.GONE);

            // 大图片模板
            if (templateType == 2) {
                // A download that did not succeed, or a file that fails to decode, hides the image
                // view instead of leaving it empty.
                boolean hasImage = hasMsgImage && msgImageInfo.downloaded;
                if (hasImage) {
                    Bitmap image = decodeImage2Bitmap(context, msgImageInfo.path, DEFAULT_IMAGE_SCALE);
                    if (image == null) {
                        hasImage = false;
                    } else {
                        contentView.setImageViewBitmap(R.id.notification_image, image);
                    }
                }
                contentView.setViewVisibility(R.id.notification_image, hasImage ? View.VISIBLE : View.GONE);

                //icon
                boolean hasIcon = hasMsgIcon && msgIconInfo.downloaded;
                if (hasIcon) {
                    Bitmap icon_msg = decodeImage2Bitmap(context, msgIconInfo.path, DEFAULT_ICON_SCALE);
                    if (icon_msg == null) {
                        hasIcon = false;
                    } else {
                        contentView.setImageViewBitmap(R.id.notification_msg_icon, icon_msg);
                    }
                }
                contentView.setViewVisibility(R.id.notification_msg_icon, hasIcon ? View.VISIBLE : View.GONE);
            }
            return contentView;
        }
        return null;
    }

    /**
     * Takes the URL from its last '/' onward as the file name and places it under mps/image/ in
     * the app's files directory. Any existing file at that path is deleted before the path is
     * returned, so the download writes fresh content.
     */
    private String generateDownloadPath(Context context, String url) {
        //提取url出来作为文件名
        String fileName = url.substring(url.lastIndexOf("/"));
        File file = new File(context.getFilesDir(), MPS_IMAGE_DIR + fileName);
        if (file.exists()) {
            boolean deleted = file.delete();
            LogUtil.d(TAG, "file [" + file + "] already exists, delete = " + deleted);
        }
        return file.getAbsolutePath();
    }

    /**
     * Title, text and small icon are set only when present. The custom expanded view is applied
     * only on Android N and later, and only when one was built. Auto-cancel removes the
     * notification once tapped.
     */
    private Notification generateNotification(Context context, String title, String text,
            int icon, RemoteViews bigContent,
            PendingIntent contentIntent,
            PendingIntent deleteIntent) {
        Notification notice = null;

        Notification.Builder builder = new Notification.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        if (icon > 0) {
            builder.setSmallIcon(icon);
        }
        // From Android O on, notifications are posted to a channel, here the fixed id
        // mpaas_default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("mpaas_default");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && bigContent != null) {
            builder.setCustomBigContentView(bigContent);
        }
        builder.setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);
        notice = builder.build();
        return notice;
    }

    private String getTimeText() {
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Records a target path and ImageInfo for each non-empty URL, starts all downloads together,
     * then blocks the calling thread on a latch sized to their count. With both URLs the latch
     * starts at 2; with neither, no download starts and the method returns at once. An interrupt
     * ends the wait early, and only downloads already finished count as downloaded.
     */
    private void prepareImageInfo(Context context, String url, String iconUrl) {
        String path;
        ArrayList<ImageInfo> needDownloadInfo = new ArrayList<ImageInfo>();
        hasMsgImage = !TextUtils.isEmpty(url);
        if (hasMsgImage) {
            path = generateDownloadPath(context, url);
            msgImageInfo = new ImageInfo(url, path);
            needDownloadInfo.add(msgImageInfo);
        }
        hasMsgIcon = !TextUtils.isEmpty(iconUrl);
        if (hasMsgIcon) {
            path = generateDownloadPath(context, iconUrl);
            msgIconInfo = new ImageInfo(iconUrl, path);
            needDownloadInfo.add(msgIconInfo);
        }
        if (needDownloadInfo.size() > 0) {
            CountDownLatch latch = new CountDownLatch(needDownloadInfo.size());
            for (ImageInfo info : needDownloadInfo) {
                downloadImage(context, info, latch);
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the notification this app posted under notifyId; does nothing if the notification
     * service is unavailable.
     */
    public void cancelNotification(Context context, int notifyId) {
        NotificationManager notificationMgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationMgr != null) {
            notificationMgr.cancel(notifyId);
            LogUtil.d(TAG, "cancel notifyId: " + notifyId);
        }
    }

    public int showNotification(Context context, MPPushMsg mpPushMsg) {

        // 显示通知
        String title = mpPushMsg.getTitle();
        String text = mpPushMsg.getContent();
        String iconUrl = mpPushMsg.getIconUrl();
        String url = mpPushMsg.getImageUrl();

        // Push style picks the expanded layout: 0 or below means none, 2 adds the images, and any
        // other positive value gives the text template.
        int templeType = mpPushMsg.getPushStyle();
        int icon = 0;
        PackageManager pm = context.getPackageManager();
        try {
            // The app's own icon serves as the small icon and in the expanded view. If the lookup
            // fails, icon stays 0 and neither is set.
            ApplicationInfo info = pm
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            icon = info.icon;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (templeType == 2) {
            prepareImageInfo(context, url, iconUrl);
        }

        RemoteViews bigContentViews = generateBigContentView(context, templeType, title, text, icon);

        PushPreferences preferences = PushPreferences.getInstance(context);
        // A stored value of 0 starts the sequence at 10000; otherwise the last id plus one is
        // used, for example 10000, 10001, 10002.
        int id = preferences.getInt("notifyId");
        if (id == 0) {
            id = 10000;
        } else {
            id++;
        }

        Intent userClickIntent = IntentHelper.createUserClickIntent(context, mpPushMsg);
        // Using the id as request code gives each notification its own PendingIntents rather than
        // reusing an earlier one's. FLAG_ONE_SHOT lets each intent be sent once.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, userClickIntent, IntentUtils.immutable(PendingIntent.FLAG_ONE_SHOT));

        Intent userIgnoreIntent = IntentHelper.createUserIgnoreIntent(context, mpPushMsg);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, id, userIgnoreIntent, IntentUtils.immutable(PendingIntent.FLAG_ONE_SHOT));

        NotificationManager notificationMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationMgr != null) {
            Notification notice = generateNotification(context, title, text, icon,
                    bigContentViews, contentIntent, deleteIntent);
            notificationMgr.notify(id, notice);
            // The counter is saved only after notify, so without a NotificationManager the id is
            // not consumed and 0 is returned.
            preferences.putInt("notifyId", id);
            return id;
        }
        return 0;
    }
}
