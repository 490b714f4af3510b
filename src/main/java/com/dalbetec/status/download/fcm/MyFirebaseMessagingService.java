/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications that open MainActivity
 * when tapped. onMessageReceived takes the text from the notification payload when there is one,
 * and otherwise from the data keys message and type. It passes them to sendNotification, which
 * fills a custom layout with a fixed title, the text, an icon and the current time, then posts it.
 * On Android O and later, a channel with id "0" is created once per service instance before
 * posting. Each notification gets a new id from a static counter, so earlier ones stay visible
 * instead of being replaced.
 */
package com.dalbetec.status.download.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalbetec.status.download.MainActivity;
import com.dalbetec.status.download.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationManager notifManager;
    private static final String TAG = "MyFirebaseMsgService";
    private Calendar calendar;
    SimpleDateFormat simpleDateFormat;
    /**
     * Created on the first O-or-later notification and reused afterward by this instance.
     */
    private NotificationChannel mChannel;
    /**
     * Shared by all instances in the process. It is incremented before each notify, so the first
     * id is 1, then 2, and so on.
     */
    private static int count = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A notification payload takes precedence, and its data map is then ignored. The type
        // passed on is an empty string.
        if (remoteMessage.getNotification() != null) {
            Log.d("Notification", remoteMessage.getNotification().toString());
            sendNotification(remoteMessage.getNotification().getBody(), "");
        } else if (remoteMessage.getData().size() > 0) {

            Log.d("Notification data", remoteMessage.getData().toString());
            // A missing key gives null from the data map, which then reaches the layout as the
            // description text.
            sendNotification(remoteMessage.getData().get("message"), remoteMessage.getData().get("type"));
        }
    }

    /**
     * type is only logged, not shown.
     */
    private void sendNotification( String messageBody,String type) {

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. The intent carries no extras, so each tap opens MainActivity the same
        // way.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Add flags to clear the stack and start a new root of the app.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Build the pending intent that will be delivered when the notification is tapped.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Log.d("TAG", "sendNotification: " + messageBody + type);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        String title = "Safar status app..!";
        calendar = Calendar.getInstance();
        // "hh:mm a" is a 12-hour clock with an AM/PM marker, so 14:05 becomes 02:05 PM in an
        // English locale.
        simpleDateFormat = new SimpleDateFormat("hh:mm a");
        String current_time = simpleDateFormat.format(calendar.getTime());
        remoteViews.setTextViewText(R.id.tvNotificationDetail, title);
        remoteViews.setTextViewText(R.id.discription, messageBody);
        remoteViews.setImageViewResource(R.id.ivNotificationImage, R.mipmap.savan_app_icon);
        remoteViews.setTextViewText(R.id.Current_time, current_time);

        notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            if (mChannel == null) {
                // IMPORTANCE_HIGH lets the notification show as heads-up. The system keeps the
                // channel's settings after the first creation.
                mChannel = new NotificationChannel("0", title, importance);
                mChannel.setDescription("No Discription");
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }
            // The channel id here must match the one created above, or on O and later the
            // notification is not shown.
            NotificationCompat.Builder b = new NotificationCompat.Builder(this, "0");
            b.setContentTitle(title)
                    .setSmallIcon(R.mipmap.savan_app_icon)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setCustomContentView(remoteViews)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Notification notif = b.build();
            notifManager.notify(++count, notif);
        } else {
            // Below O no channel is used, and this builder does not set auto-cancel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.savan_app_icon)
                    .setContentIntent(contentIntent)
                    .setContent(remoteViews);
            // Both branches set the same icon. Only Lollipop and later add the accent color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.savan_app_icon);
                notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.savan_app_icon);
            }
            Notification notif = notificationBuilder.build();
            // The expanded view uses the same layout as the collapsed one.
            notif.bigContentView = remoteViews;
            notifManager.notify(++count, notif);
        }

    }

}
