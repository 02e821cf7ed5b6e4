/*
 * Receives push messages, turns the ones from the broadcast topic into system notifications that
 * open the app through a custom deep-link scheme, and renews the topic subscription when the token
 * changes. onMessageReceived filters messages by sender, preference and a type field. It sends
 * NOTICE messages to sendNoticeNotification and DETAIL messages to sendArticleNotification. Both
 * build a PendingIntent and a notification. Without a thumbnail URL the notification is posted at
 * once with the launcher icon; with one, setNotificationTarget loads the image and posts the
 * notification from the Glide callback.
 */
package com.selrimex.broadcast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrimex.broadcast.data.local.PreferencesHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Placeholders in order: type, subtitle, title and thumbnail URL, which sendNoticeNotification
     * fills with encoded values.
     */
    public static final  String defaultNoticeScheme = "broadcastdeeplink://tvchosunbroadcast?type=%s&subtitle=%s&title=%s&thumb=%s";
    /**
     * Placeholders in order: type, content id and vod type, which sendArticleNotification inserts
     * as they are.
     */
    public static final  String defaultArticleScheme = "broadcastdeeplink://tvchosunbroadcast?type=%s&id=%s&vod_type=%s";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        PreferencesHelper preferencesHelper=PreferencesHelper.getInstance(getApplicationContext());
        // The subscription is renewed only when the stored preference is on, so an opted-out user
        // stays off the topic.
        if(preferencesHelper.getPnsSubscribe())
            FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.NOTIFICATIONS_TOPIC);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        PreferencesHelper preferencesHelper=new PreferencesHelper(getApplicationContext());

        Timber.e("From: %s", remoteMessage.getFrom());
        // Messages from any other sender are dropped without a notification, and so is every
        // message while the preference is off.
        if (TextUtils.equals(remoteMessage.getFrom(), "/topics/" + BuildConfig.NOTIFICATIONS_TOPIC) && preferencesHelper.getPnsSubscribe()) {

            if (remoteMessage.getData().size() > 0) {

                Map<String, String> data = remoteMessage.getData();
                String title = data.get("title");
                String subTitle = data.get("subtitle");
                String id = data.get("id");
                String type = data.get("type");
                String vodType = data.get("vod_type");
                String thumb = data.get("thumb");

                // Only NOTICE and DETAIL produce a notification, and a missing, empty or unknown
                // type is ignored. A missing key leaves the matching local null.
                if(!TextUtils.isEmpty(type))
                {
                    switch (type)
                    {
                        case "NOTICE":
                            sendNoticeNotification(title, subTitle, thumb);
                            break;
                        case "DETAIL":
                            sendArticleNotification(title, subTitle, id, thumb, vodType);
                            break;
                    }
                }
            }
        }
    }

    private void handleNow() {
        Timber.e( "Short lived task is done.");
    }

    private void sendNoticeNotification(String title, String subTitle, String thumb)
    {
        // Values are URL-encoded so that '&' or '=' in a title cannot break the query. A null
        // field ends up empty.
        Uri deepLink = Uri.parse(String.format(defaultNoticeScheme, "NOTICE", Uri.encode(TextUtils.isEmpty(subTitle) ? "" : subTitle),
                Uri.encode(TextUtils.isEmpty(title) ? "" : title), Uri.encode(TextUtils.isEmpty(thumb) ? "" : thumb)));
        Intent intent = new Intent(Intent.ACTION_VIEW, deepLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Keeps the low 28 bits of the clock, so the int is never negative and is at most
        // 268435455. It serves as both the request code and the notification id, so separate
        // pushes do not replace each other unless their masked times match.
        final int intendId = (int) (System.currentTimeMillis() & 0xfffffff);
        Timber.e("intend Id %s", intendId);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code, so the newest deep link wins if two ids collide.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), intendId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The app name string is passed as the notification channel id, so a channel with that id
        // has to exist on Android versions that require channels.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name));
        notificationBuilder.setSmallIcon(R.drawable.icon_ticker);

        notificationBuilder.setContentTitle(title)
                .setContentText(subTitle)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setTicker(subTitle)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        // Without a thumbnail the notification is posted right away; otherwise posting waits until
        // the image load finishes or fails.
        if(TextUtils.isEmpty(thumb)){
            Bitmap icon = getLargeIcon();
            notificationBuilder.setLargeIcon(icon);
            NotificationManagerCompat.from(getApplicationContext()).notify(intendId, notificationBuilder.build());
        }else{
            setNotificationTarget(title, subTitle, Uri.parse(thumb), notificationBuilder, intendId);
        }
    }

    private void sendArticleNotification(String title, String subTitle, String id, String thumb, String vodType)
    {
        final int intendId = (int) (System.currentTimeMillis() & 0xfffffff);
        Timber.e("intend Id %s", intendId);
        // If the id or vod type is null, String.format writes the text null into the link.
        Uri deepLink = Uri.parse(String.format(defaultArticleScheme, "DETAIL", id, vodType));
        Intent intent = new Intent(Intent.ACTION_VIEW, deepLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), intendId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name));
        notificationBuilder.setSmallIcon(R.drawable.icon_ticker);

        notificationBuilder.setContentTitle(title)
                .setContentText(subTitle)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setTicker(subTitle)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        if(TextUtils.isEmpty(thumb)){
            Bitmap icon = getLargeIcon();
            notificationBuilder.setLargeIcon(icon);
            NotificationManagerCompat.from(getApplicationContext()).notify(intendId, notificationBuilder.build());
        }else{
            setNotificationTarget(title, subTitle, Uri.parse(thumb), notificationBuilder, intendId);
        }
    }

    /**
     * Glide's into must run on the main thread, so the load is posted to the main looper and this
     * method returns before any notification appears. The callbacks capture the builder and the id
     * and use them when the load ends.
     */
    private void setNotificationTarget(String title, String subTitle, Uri thumb, NotificationCompat.Builder notificationBuilder, int intendId){
        try {

            Handler h = new Handler(Looper.getMainLooper());
            h.post(() -> Glide.with(getApplicationContext()).asBitmap().load(thumb).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // On success the expanded view becomes a custom layout with the title,
                    // subtitle, current time and thumbnail, and the thumbnail is also set as the
                    // large icon.
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_custom_remote);
                    remoteViews.setTextViewText(R.id.tv_remote_title, title);
                    remoteViews.setTextViewText(R.id.tv_remote_desc, subTitle);
                    // The pattern prints the AM/PM marker, the 12-hour hour and the minutes, for
                    // example PM 3:07.
                    remoteViews.setTextViewText(R.id.tv_remote_time, DateTimeFormat.forPattern("a h:mm").print(DateTime.now()));
                    remoteViews.setImageViewBitmap(R.id.iv_remote, resource);
                    notificationBuilder.setLargeIcon(resource);
                    notificationBuilder.setCustomBigContentView(remoteViews);
                    NotificationManagerCompat.from(getApplicationContext()).notify(intendId, notificationBuilder.build());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed image load still posts the notification, using the launcher icon
                    // just like the no-thumbnail path.
                    notificationBuilder.setLargeIcon(getLargeIcon());
                    NotificationManagerCompat.from(getApplicationContext()).notify(intendId, notificationBuilder.build());
                }
            }));
        } catch (Exception err) {}
    }

    /**
     * Decodes the launcher mipmap on every call and is used wherever no thumbnail is shown.
     */
    private Bitmap getLargeIcon(){
        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }
}
