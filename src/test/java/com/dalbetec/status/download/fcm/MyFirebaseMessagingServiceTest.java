/*
 * Feeds three messages straight into MyFirebaseMessagingService.onMessageReceived: one with only
 * the second RemoteMessage argument set, one with only a data map, and one with neither. Two
 * notifications are expected, so a message with no text posts nothing, and the text comes from the
 * second argument or from the data map's message entry. Each notification's custom content view
 * carries a fixed title and its message, and each one's tap intent must open MainActivity.
 */
package com.dalbetec.status.download.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalbetec.status.download.MainActivity;
import com.dalbetec.status.download.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eachMessagePostsItsOwnNotificationThatOpensMainActivity() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("message", "Fresh statuses for today");
        data.put("type", "video");

        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "New status added"));
        service.onMessageReceived(new RemoteMessage(data, null));
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), null));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // A notification posted with the same id replaces the earlier one, so two entries means
        // each message uses its own id.
        assertEquals(2, posted.size());
        HashSet<String> messages = new HashSet<>();
        for (Notification notification : posted) {
            // Inflates the RemoteViews into a real view so its texts can be read.
            View view = notification.contentView.apply(service, null);
            assertEquals("Safar status app..!", text(view, R.id.tvNotificationDetail));
            messages.add(text(view, R.id.discription));
            // The shadow exposes the intent the PendingIntent was made from.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // each notification still opens the app after another one was tapped
        for (Notification notification : posted) {
            // send() throws CanceledException if the PendingIntent has been cancelled, which fails
            // the test through its throws clause.
            notification.contentIntent.send();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(service.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        // Compared as a set because the order of posted notifications is not relied upon.
        assertEquals(new HashSet<>(Arrays.asList("New status added", "Fresh statuses for today")), messages);
    }
}
