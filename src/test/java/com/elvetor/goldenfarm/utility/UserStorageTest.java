package com.elvetor.goldenfarm.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elvetor.goldenfarm.obj.UserResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStorageTest {

    private final UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void profileStoredAtLoginIsTheLoadedUser() {
        // Login stores the server's reply as it came.
        prefs.saveString("profile_customer_key",
                "{\"status_code\":200,\"data\":{\"records\":{\"id\":\"7\",\"name\":\"Aye\"}}}");
        UserResult user = UserStorage.loadUser(prefs, new Gson());
        assertEquals("7", user.getUser().getRecords().getId());

        user.getUser().getRecords().setName("Su");
        UserStorage.saveUser(prefs, new Gson(), user);
        assertEquals("Su", UserStorage.loadUser(new UserPreferences(RuntimeEnvironment.getApplication()), new Gson())
                .getUser().getRecords().getName());
    }

    @Test
    public void noUserAfterLogout() {
        prefs.saveString("profile_customer_key", "");
        assertNull(UserStorage.loadUser(prefs, new Gson()));
    }
}
