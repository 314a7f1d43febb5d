/*
 * Tests ProfileActivity after logIn has stored the customer, against the server on port 18080. The
 * tests cover the profile fields and points, picking a photo through Dexter's permission screen
 * and uploading it, logout, and the member card with its QR code. Name and member code come from
 * the stored user, while points are fetched and appear later, so the tests wait for them. The
 * points-error test stops the server and starts it again on the same port at its end.
 */
package com.elvetor.goldenfarm.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.login.LoginActivity;
import com.elvetor.goldenfarm.main.profile.membercard.MemberCardActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.facebook.AccessToken;
import com.karumi.dexter.DexterActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The profile screen, its photo, logout and the member card, against the API stand-in. */
public class ProfileActivityTest extends AppTest {

    private static ProfileActivity openProfile() throws Exception {
        // logIn stores the customer before the activity is built, and the profile reads it when
        // created.
        logIn("ann@example.com", "ann1234");
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameMemberCodePointsAndLevel() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals("Ann Thida", text(profile, R.id.txt_name));
        assertEquals("1000 2000 3000 4001", text(profile, R.id.txt_member_no));
        // Points arrive from the server after the screen is created, so the test waits for the
        // text.
        waitUntil(() -> text(profile, R.id.txt_point).equals("My points: 120"));
        assertEquals("Member", text(profile, R.id.txt_member_level));
        assertEquals(View.GONE, profile.findViewById(R.id.txt_error).getVisibility());
    }

    @Test
    public void pointsThatCannotBeLoadedShowTheError() throws Exception {
        logIn("ann@example.com", "ann1234");
        // The server is stopped before the activity starts, so its points request fails.
        server.stop();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitUntil(() -> text(profile, R.id.txt_point).equals("Cannot load your points."));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txt_error).getVisibility());
        // Restarts the server on port 18080 and stores it in the shared field, for the tests that
        // follow.
        server = apistub.ApiServer.start(18080);
    }

    @Test
    public void photoFromTheGalleryIsUploadedAndShown() throws Exception {
        ProfileActivity profile = openProfile();
        tap(profile, R.id.img_profile);
        // Dexter asks for the camera and storage on its own screen, which the manifest declares; the user allows
        Intent dexter = shadowOf(profile).getNextStartedActivity();
        // Resolving the intent checks that the manifest declares DexterActivity.
        assertEquals(DexterActivity.class.getName(), profile.getPackageManager().resolveActivity(dexter, 0).activityInfo.name);
        ActivityController<DexterActivity> asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        ShadowActivity.PermissionsRequest allowed = shadowOf(asking.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission counts as allowed.
        asking.get().onRequestPermissionsResult(allowed.requestCode, allowed.requestedPermissions, new int[allowed.requestedPermissions.length]);
        asking.destroy();
        // The image picker appears only after the permission result, as a fragment tagged
        // PickImageDialog.
        waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("PickImageDialog") != null);
        DialogFragment picker = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        ViewGroup buttons = (ViewGroup) picker.getView();
        // The picker's second child is the gallery choice.
        assertEquals("Choose from gallery", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();

        File photo = new File(profile.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG is written before the result is delivered, so the app can read it from
            // the returned file Uri.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The gallery result carries the PNG's file Uri, as ACTION_GET_CONTENT would return.
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // After the upload the stored user's image URL changes to an /uploads/ path on the server.
        waitUntil(() -> UserStorage.loadUser(new UserPreferences(profile), new Gson()).getUser().getRecords().getImg().contains("/uploads/"));
        String url = UserStorage.loadUser(new UserPreferences(profile), new Gson()).getUser().getRecords().getImg();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/uploads/"));
        waitUntil(() -> ((ImageView) profile.findViewById(R.id.img_profile)).getDrawable() != null);
    }

    @Test
    public void logoutGoesBackToTheLoginScreenAndForgetsTheUser() throws Exception {
        ProfileActivity profile = openProfile();
        // The topic subscription and the Facebook token are state that logout must clear.
        FirebaseMessaging.getInstance().subscribeToTopic("golden_farm"); // as the main screen does
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "0", "100000000000001",
                java.util.Collections.singleton("public_profile"), null, null, null, null, null)); // signed in with Facebook too
        tap(profile, R.id.logout_view);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK starts the login screen on a cleared task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout sets the stored customer key to an empty string.
        assertEquals("", new UserPreferences(profile).getString("profile_customer_key"));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("golden_farm"));
        assertNull(AccessToken.getCurrentAccessToken());
        // The logout is also reported to the server for user_id=1.
        waitUntil(() -> server.log.stream().anyMatch(l -> l.startsWith("POST /activity/feed.logout") && l.contains("user_id=1")));

        // the app starts on its login form again
        Activity again = launch();
        // After logout, launching the app again lands on the login form rather than a signed-in
        // screen.
        assertFalse(again.isFinishing());
        assertTrue(again.findViewById(R.id.edt_email).isShown());
    }

    @Test
    public void memberCardShowsTheNameGroupedCodeAndQr() throws Exception {
        ProfileActivity profile = openProfile();
        tap(profile, R.id.card_section);
        MemberCardActivity card = next(profile, MemberCardActivity.class);
        assertEquals("Ann Thida", text(card, R.id.card_name));
        assertEquals("1000 2000 3000 4001", text(card, R.id.card_number));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_qrCode)).getDrawable()).getBitmap();
        assertNotNull(qr);
        // The QR bitmap is 400 by 400 pixels.
        assertEquals(400, qr.getWidth());
        int[] pixels = new int[400 * 400];
        qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // Decoding with ZXing gives the member code without the grouping spaces shown on the card.
        assertEquals("1000200030004001", new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(400, 400, pixels)))).getText());
        tap(card, R.id.btn_close);
        assertTrue(card.isFinishing());
    }
}
