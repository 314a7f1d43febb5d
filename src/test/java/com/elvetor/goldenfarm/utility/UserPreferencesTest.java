package com.elvetor.goldenfarm.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void urlIsTheSettingsBaseFollowedByThePath() {
        assertEquals("http://127.0.0.1:18080/news", new UserPreferences(context).buildUrl("/news"));
        assertEquals("http://127.0.0.1:18080/activity", new UserPreferences(context).getServiceUrl("/activity"));
    }

    @Test
    public void valueSavedByOneScreenIsReadByAnother() {
        assertEquals("", new UserPreferences(context).getString("api_key"));
        new UserPreferences(context).saveString("api_key", "k1");
        assertEquals("k1", new UserPreferences(context.getApplicationContext()).getValue("api_key"));
    }

    @Test
    public void chosenLanguageIsKeptAndSentInTheServersCode() {
        UserPreferences prefs = new UserPreferences(context);
        assertEquals("en", prefs.getLocale());
        assertEquals("en", prefs.getLanguageCode());
        prefs.setLanguage("my");
        assertEquals("my", new UserPreferences(context).getLanguage());
        assertEquals("mm", new UserPreferences(context).getLanguageCode());
    }
}
