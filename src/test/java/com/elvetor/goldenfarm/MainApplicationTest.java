/*
 * Checks the application Robolectric starts: it is a MainApplication, its start-up has registered
 * the notification channel under the id and name from the string resources, and Hawk storage has
 * been built.
 */
package com.elvetor.goldenfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void applicationStartsWithItsChannelAndStorage() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // getNotificationChannel returns null when no channel has that id, which the next line
        // catches.
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.default_notification_id));
        assertNotNull(channel);
        assertEquals(app.getString(R.string.default_notification_name), channel.getName().toString());
        assertTrue(Hawk.isBuilt());
    }
}
