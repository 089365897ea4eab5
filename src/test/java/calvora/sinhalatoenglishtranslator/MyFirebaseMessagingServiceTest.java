/*
 * Tests how MyFirebaseMessagingService handles incoming messages. receive() starts the service
 * through Robolectric, adds a sender, passes the bundle to onMessageReceived as a RemoteMessage
 * and returns the NotificationManager, whose shadow records every post. A message with a data
 * entry should post one auto-cancelling notification on an existing channel that opens
 * SplashActivity. A message with only notification keys should post nothing.
 */
package calvora.sinhalatoenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private NotificationManager receive(Bundle message) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Every message gets a "from" value; it does not appear in the data map checked at 388.
        message.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(message));
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensTheApp() {
        Bundle message = new Bundle();
        message.putString("category", "Birthday");
        NotificationManager manager = receive(message);

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Best Notification By Translator", notification.extras.getString(Notification.EXTRA_TITLE));
        // The body is the data map's string form, so "category" with the value "Birthday" becomes
        // "{category=Birthday}".
        assertEquals("{category=Birthday}", notification.extras.getString(Notification.EXTRA_TEXT));
        // The auto-cancel flag removes the notification when the user taps it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The channel must exist on the manager, not only be named in the notification.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // The tap intent is read back from the PendingIntent's shadow.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNotificationOnlyMessagePostsNothing() {
        Bundle message = new Bundle();
        // The gcm.n.* keys give the message a notification payload with no data entries, a case
        // the service is expected to leave alone.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Hello");
        assertEquals(0, shadowOf(receive(message)).getAllNotifications().size());
    }
}
