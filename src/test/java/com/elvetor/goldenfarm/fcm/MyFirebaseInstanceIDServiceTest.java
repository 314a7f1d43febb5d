package com.elvetor.goldenfarm.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elvetor.goldenfarm.AppTest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A token refresh reaches the service the manifest names; as its code says, the token goes to no server. */
public class MyFirebaseInstanceIDServiceTest extends AppTest {

    @Test
    public void aTokenRefreshIsHandledAndSentNowhere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(refresh, 0).serviceInfo.name;
        assertEquals(MyFirebaseInstanceIDService.class.getName(), name);

        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(server.log.stream().noneMatch(line -> line.contains(token)));
    }
}
