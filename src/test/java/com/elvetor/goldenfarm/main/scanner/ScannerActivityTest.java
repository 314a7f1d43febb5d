/*
 * Exercises the QR scanning flow under Robolectric. The main screen's scan tab asks for camera
 * permission and then opens ScannerActivity. The scanner routes each presented code to the redeem
 * list, a custom tab, or a refusal dialog. Shop codes lead through RedeemActivity's promotion list
 * and a confirm dialog to ScanCodeVerifyDetailActivity, whose proof shows the title, price and a
 * countdown, while the server log confirms the redeem request. Helpers wrap the repeated steps:
 * present feeds a code to the camera view and drains the main looper, and scanAndPick waits
 * through the asynchronous loading until the confirm or refusal dialog shows.
 */
package com.elvetor.goldenfarm.main.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.history.HistoryActivity;
import com.elvetor.goldenfarm.main.redeem.RedeemActivity;
import com.elvetor.goldenfarm.main.scancodeverify.ScanCodeVerifyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** Scanning a shop's code and redeeming its promotion, against the API stand-in. */
public class ScannerActivityTest extends AppTest {

    /**
     * setup() runs the scanner through resume so its camera view is attached under content_frame
     * before a code is presented.
     */
    private static ScannerActivity openScanner() {
        return Robolectric.buildActivity(ScannerActivity.class).setup().get();
    }

    private static boolean present(ScannerActivity scanner, String code) {
        // The camera view is taken as the first child of content_frame. presentCode hands it the
        // text as if it had been decoded, and every caller asserts the returned flag is true.
        ZBarScannerView camera = (ZBarScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        boolean read = camera.presentCode(code);
        // Idling runs the work the scan handler posted, such as starting the next activity or
        // showing a dialog, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return read;
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Scans the shop's code, taps its promotion at row and waits for the confirm or the refusal. */
    private static RedeemActivity scanAndPick(String code, int row) throws Exception {
        ScannerActivity scanner = openScanner();
        assertTrue(present(scanner, code));
        RedeemActivity redeem = next(scanner, RedeemActivity.class);
        RecyclerView list = redeem.findViewById(R.id.recycler_view);
        // The promotion list fills from a network response, so the helper waits until it holds
        // more than row items. For row 0 that means at least one promotion.
        waitUntil(() -> list.getAdapter().getItemCount() > row);
        list.scrollToPosition(row);
        // Scrolling only requests a layout, so the click waits until the row's view is actually
        // bound.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(row) != null);
        Dialog before = ShadowDialog.getLatestDialog();
        list.getLayoutManager().findViewByPosition(row).performClick();
        // The wait skips the previous dialog and the progress dialog shown while the request runs.
        // It stops at a new, showing dialog with a message view, which is either the promotion's
        // confirm text or the server's refusal.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return redeem;
    }

    /** The main screen, as the login screen opens it, turned to its scan tab as a user swipes there. */
    private static MainActivity mainOnScanTab() throws Exception {
        logIn("ann@example.com", "ann1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void scanTabAsksForTheCameraAndOpensTheScanner() throws Exception {
        MainActivity main = mainOnScanTab();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Request code 101 is the same code later used when the settings screen is opened for a
        // result.
        assertEquals(101, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow application and the result is delivered by hand,
        // mimicking the user's answer. The main screen then starts the scanner and moves its pager
        // back to index 0.
        main.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        next(main, ScannerActivity.class);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());

        // once granted, the tab opens the scanner without asking
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(2);
        // With the permission already granted, turning to tab 2 again starts the scanner without a
        // new request.
        shadowOf(Looper.getMainLooper()).idle();
        next(main, ScannerActivity.class);
    }

    @Test
    public void cameraRefusedOffersTheAppSettings() throws Exception {
        MainActivity main = mainOnScanTab();
        // A denied result makes the main screen show the confirm_camera dialog, whose positive
        // button leads to the app settings.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.confirm_camera), dialogText());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier started intents are drained until the settings action appears. That intent must
        // carry a package URI for this app and request code 101.
        ShadowActivity.IntentForResult settings;
        do settings = shadowOf(main).getNextStartedActivityForResult(); // after the permission requests
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        assertEquals(101, settings.requestCode);
        assertEquals("package:" + main.getPackageName(), settings.intent.getDataString());
    }

    @Test
    public void shopCodeRedeemsAPromotionAndShowsTheProof() throws Exception {
        logIn("ann@example.com", "ann1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the screens the login opened
        // CV2001-1 is a shop code; row 0 is its first promotion, and the confirm dialog shows that
        // promotion's title.
        RedeemActivity redeem = scanAndPick("CV2001-1", 0);
        assertEquals("1,500 Ks off pig feed", dialogText());

        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The proof screen is started only after the redeem call returns, so the test waits for
        // the started activity instead of a single idle.
        waitUntil(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        ScanCodeVerifyDetailActivity proof = next(redeem, ScanCodeVerifyDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,500 Ks off pig feed", ((TextView) proof.findViewById(R.id.txt_detail_title)).getText().toString());
        String countdown = ((TextView) proof.findViewById(R.id.txt_time_countdown)).getText().toString();
        // The countdown begins close to fifteen minutes. It is accepted as 00:15:xx or 00:14:xx so
        // that a second ticking before the read does not fail the test.
        assertTrue(countdown, countdown.matches("00:1[45]:\\d\\d"));
        // The log entry shows that the redeem POST carried campaign_id=1, the promotion picked at
        // row 0.
        waitUntil(() -> server.log.stream().anyMatch(l -> l.startsWith("POST /activity/feed.redeem") && l.contains("campaign_id=1")));

        // leaving the proof, once confirmed, goes to the redemption history
        proof.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the proof first asks with txt_redeem_exit. Confirming it finishes the proof,
        // after which the history screen must be started.
        assertEquals(proof.getString(R.string.txt_redeem_exit), dialogText());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proof.isFinishing());
        next(main, HistoryActivity.class);
    }

    @Test
    public void aPriceWithCentsShowsOnTheProofWithoutThem() throws Exception {
        // Adds a campaign with id 9 and price 1500.50 to the server data, giving the shop a third
        // promotion at row 2.
        server.add("campaigns", "1", "id", "9", "price", "1500.50");
        logIn("ann@example.com", "ann1234");
        RedeemActivity redeem = scanAndPick("CV2001-1", 2); // promotions 1, 2 and 9
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        ScanCodeVerifyDetailActivity proof = next(redeem, ScanCodeVerifyDetailActivity.class);
        // The price 1500.50 is shown as 1,500, with the fraction dropped and thousands grouped.
        assertEquals("1,500", ((TextView) proof.findViewById(R.id.txt_detail_price)).getText().toString());
    }

    @Test
    public void redeemingTwiceShowsTheServersRefusal() throws Exception {
        logIn("ann@example.com", "ann1234");
        RedeemActivity first = scanAndPick("CV2001-1", 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waiting for the proof to start makes sure the first redemption reached the server before
        // the same code is scanned again.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);

        scanAndPick("CV2001-1", 0);
        // Picking the same promotion a second time ends at the server's refusal dialog instead of
        // a confirm.
        assertEquals("You have already used this promotion.", dialogText());
    }

    @Test
    public void webAddressOpensInACustomTab() throws Exception {
        ScannerActivity scanner = openScanner();
        // A web address starts an ACTION_VIEW intent carrying the custom tabs session extra, which
        // makes the launch a custom tab rather than a plain browser view.
        assertTrue(present(scanner, "https://example.com/farm"));
        Intent tab = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.com/farm", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void otherTextIsRefusedAndScanningGoesOn() throws Exception {
        ScannerActivity scanner = openScanner();
        assertTrue(present(scanner, "hello"));
        // Unsupported text gets a refusal dialog; dismissing it must leave the scanner able to
        // read another code.
        assertEquals("This QR code is not supported.", dialogText());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(present(scanner, "CV1001-9"));
        // Only the part of CV1001-9 before the dash is passed on as cvid.
        assertEquals("CV1001", shadowOf(scanner).getNextStartedActivity().getStringExtra("cvid"));
    }

    @Test
    public void flashToggles() {
        ScannerActivity scanner = openScanner();
        TextView flash = scanner.findViewById(R.id.btn_flash);
        // The label starts at Flash on and alternates with each tap.
        assertEquals("Flash on", flash.getText().toString());
        tap(scanner, R.id.btn_flash);
        assertEquals("Flash off", flash.getText().toString());
        tap(scanner, R.id.btn_flash);
        assertEquals("Flash on", flash.getText().toString());
    }
}
