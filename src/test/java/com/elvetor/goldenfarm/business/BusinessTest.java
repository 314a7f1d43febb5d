package com.elvetor.goldenfarm.business;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.business.report.BusinessReportActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Base of the business jobs: the login screen's business button, with the key the launcher fetches. */
public abstract class BusinessTest extends AppTest {

    /** What the login screen's business button starts, once the launcher has fetched an API key. */
    protected NewBusinessActivity openBusiness() throws Exception {
        UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        if (prefs.getString("api_key").isEmpty()) {
            try (InputStream in = new URL(prefs.buildUrl("/apikey")).openStream()) {
                String json = new Scanner(in).useDelimiter("\\A").next();
                prefs.saveString("api_key", new com.google.gson.JsonParser().parse(json).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonObject("records").get("key").getAsString());
            }
        }
        return Robolectric.buildActivity(NewBusinessActivity.class).setup().get();
    }

    protected static boolean shows(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the message dialog shown last, once one is shown (the loading dialog has none); closes it. */
    protected static String dialogMessage() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /** Logs in with a business id and PIN through the login screens and opens the report. */
    protected BusinessReportActivity loginReport(String cvid, String pin) throws Exception {
        NewBusinessActivity login = openBusiness();
        if (shows(login, R.id.edittext_business_id)) {
            type(login, R.id.edittext_business_id, cvid);
            tap(login, R.id.button_business_login);
            waitUntil(() -> shows(login, R.id.edittext_pin_code));
        }
        type(login, R.id.edittext_pin_code, pin);
        tap(login, R.id.button_pin_login);
        waitUntil(login::isFinishing);
        BusinessReportActivity report = next(login, BusinessReportActivity.class);
        waitUntil(() -> !text(report, R.id.textview_business_report_business_id).isEmpty());
        return report;
    }
}
