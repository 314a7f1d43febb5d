/*
 * Drives the brochure tab of the main screen through Robolectric against the HTTP server held in
 * `server`; each test adds records with server.add before logging in. brochureTab logs in, drains
 * the activities started on the way, moves the pager to index 3 and waits until the brochure list
 * has rows. view then opens a row's detail screen and presses its view button. Every wait goes
 * through settle, which runs the main looper in 50 ms steps until a condition holds. Downloads
 * land under the files directory in brochure/ and are recorded in the Hawk entry "brochure", so
 * the tests check both.
 */
package com.elvetor.goldenfarm.main.brochure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.brochure.detail.BrochureDetailActivity;
import com.elvetor.goldenfarm.main.brochure.detail.BrochurePDFActivity;
import com.elvetor.goldenfarm.main.brochure.adapter.BrochureLists;
import com.elvetor.goldenfarm.main.brochure.manage.ManageContentActivity;
import com.elvetor.goldenfarm.main.brochure.showall.BrochureShowAllActivity;
import com.elvetor.goldenfarm.main.brochure.vdodisplay.VdoDisplayActivity;
import com.elvetor.goldenfarm.storage.FileManager;
import com.elvetor.goldenfarm.storage.FileStorageManager;
import com.elvetor.goldenfarm.utility.UserPreferences;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/** The brochure jobs, from the Brochure tab of the main screen that Ann reaches by logging in. */
public class BrochureTest extends AppTest {

    /** The storage singletons keep the first context they were given; in this process that may be an earlier test's. */
    @Before
    public void forgetEarlierTestsStorage() throws Exception {
        // Setting the static field "instance" to null through reflection makes the next use of
        // each class build a fresh object with this test's context. A class without a field of
        // exactly that name fails setup with NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{FileManager.class, FileStorageManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Ann logs in (her phone was verified on this device before) and swipes to the Brochure tab. */
    private MainActivity brochureTab() throws Exception {
        new UserPreferences(RuntimeEnvironment.getApplication()).saveString("isOtp1000200030004001", "1");
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000); // the device's free space
        // logIn's returned Intent becomes MainActivity's start intent. setup() runs create, start
        // and resume, so the pager and its adapter exist before the tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("ann@example.com", "ann1234")).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the screens opened on the way here
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(3);
        // The null check must come first, because the page's fragment has no view until the pager
        // has created it. The wait ends only when loading is over and the brochure list has
        // laid-out rows.
        settle(() -> tab(main) != null && tab(main).findViewById(R.id.brochureProgressBar).getVisibility() == View.GONE
                && ((RecyclerView) tab(main).findViewById(R.id.eBrochureList)).getChildCount() > 0);
        return main;
    }

    /**
     * Returns the view of the pager's page at index 3, or null while that fragment has no view.
     * This relies on getItem handing back the fragment the pager actually shows.
     */
    private static View tab(MainActivity main) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.container)).getAdapter()).getItem(3).getView();
    }

    /** Lets layout passes and background work run until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper for 50 ms of simulated time, so posted and delayed
        // messages run before the condition is checked. An exception thrown by the condition
        // propagates out of the wait.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /**
     * Reads the row-th laid-out child, not the row-th adapter position. The two match only while
     * the list is scrolled to its top.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theTabListsBrochuresFiltersThemByCategoryAndShowsAllOfOneType() throws Exception {
        // Adds ten records named Leaflet 10 to Leaflet 19 to the server's news data, for 12
        // brochures in all, as the note below counts.
        for (int i = 10; i < 20; i++) server.add("news", "1", "id", "" + i, "name_en", "Leaflet " + i);
        MainActivity main = brochureTab();
        View tab = tab(main);
        RecyclerView pdfs = tab.findViewById(R.id.eBrochureList), videos = tab.findViewById(R.id.vdoList);
        // The tab shows at most 10 PDF rows, so its "more" button is visible. The single video
        // stays under that cap, so the video "more" button is gone.
        assertEquals(10, pdfs.getAdapter().getItemCount()); // of 12
        assertEquals("Pig feed guide", name(pdfs, 0));
        // Nothing has been downloaded yet, so no row shows its status tick.
        assertEquals(View.INVISIBLE, pdfs.getChildAt(0).findViewById(R.id.statusIcon).getVisibility());
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("Our feed mill", name(videos, 0));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.viewPdfMore).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.viewVdoMore).getVisibility());

        Spinner categories = tab.findViewById(R.id.selectCategory);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Feed", categories.getAdapter().getItem(1));
        // A touch is dispatched before each setSelection, as a real tap on the spinner comes
        // before a choice.
        categories.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        categories.setSelection(2);
        // Index 2 narrows the PDF list to a single brochure. The logged request shows that choice
        // sent as category_en=Farming with order=updated_at and status=active.
        settle(() -> pdfs.getAdapter().getItemCount() == 1 && name(pdfs, 0).equals("Keeping layers healthy"));
        assertTrue(server.log.stream().anyMatch(l -> l.contains("/news?category_en=Farming&order=updated_at&status=active")));
        // The video row is unchanged after filtering to index 2. The PDF "more" button hides,
        // because one row is under the cap.
        assertEquals("Our feed mill", name(videos, 0));
        assertEquals(View.GONE, tab.findViewById(R.id.viewPdfMore).getVisibility());

        categories.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        categories.setSelection(1);
        settle(() -> pdfs.getAdapter().getItemCount() == 10);
        // With index 1 ("Feed") the whole video group hides, while index 2 still showed a video.
        assertEquals(View.GONE, tab.findViewById(R.id.vdoGroup).getVisibility());

        tab.findViewById(R.id.viewPdfMore).performClick();
        BrochureShowAllActivity all = next(main, BrochureShowAllActivity.class);
        RecyclerView grid = all.findViewById(R.id.brochureShowAllRecyclerView);
        settle(() -> grid.getChildCount() > 0);
        // The show-all screen lists 11 brochures in a grid of 2 columns, one more than the tab's
        // cap of 10.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Pig feed guide", name(grid, 0));
    }

    @Test
    public void aBrochureDownloadsWithProgressThenOpensFromTheDevice() throws Exception {
        MainActivity main = brochureTab();
        // No file is stored yet, so pressing view starts a download behind the progress dialog.
        BrochureDetailActivity detail = view(main, R.id.eBrochureList, 0);
        assertEquals("Pig feed guide", ((TextView) detail.findViewById(R.id.brochureDetailTextViewTitle)).getText().toString());
        // The viewer is requested only once the download has finished, so this waits for the whole
        // download.
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog has been dismissed, but its last percentage, 100%, is still readable.
        assertFalse(progress.isShowing());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.dialogDownloadPercentTextView)).getText().toString());
        BrochurePDFActivity pdf = next(detail, BrochurePDFActivity.class);
        String path = pdf.getIntent().getStringExtra("path");
        // The path is relative to the files directory: brochure/PDF/EN/, then the record id 1, an
        // underscore, digits and .pdf. The stored file must hold the 648 bytes the server sent.
        assertTrue(path, path.matches("brochure/PDF/EN/1_\\d+\\.pdf") && new File(pdf.getFilesDir(), path).length() == 648);
        // The Hawk record's first PDF key is the same relative path, which is how a later view
        // finds the stored file.
        assertEquals(path, ((BrochureLists) Hawk.get("brochure")).getPdfList().get(0).getKey());
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());

        // the second "view" opens the stored file without downloading it again
        tap(detail, R.id.brochureDetailViewButton);
        next(detail, BrochurePDFActivity.class);
        // The latest dialog is still the first progress dialog, so the second view created no new
        // one and did not download again.
        assertSame(progress, ShadowDialog.getLatestDialog());

        // back on the tab, the brochure has its tick
        detail.onBackPressed();
        // Main receives RESULT_OK for the detail intent it started, which makes the tab show the
        // stored brochure's tick.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, new Intent());
        RecyclerView pdfs = tab(main).findViewById(R.id.eBrochureList);
        settle(() -> pdfs.getChildAt(0).findViewById(R.id.statusIcon).getVisibility() == View.VISIBLE);
        // Only the downloaded brochure gets a tick; the next row's icon stays invisible.
        assertEquals(View.INVISIBLE, pdfs.getChildAt(1).findViewById(R.id.statusIcon).getVisibility());
    }

    @Test
    public void aDownloadedPdfReadsInTheViewerAndAVideoPlays() throws Exception {
        MainActivity main = brochureTab();
        BrochureDetailActivity pdfDetail = view(main, R.id.eBrochureList, 0);
        settle(() -> shadowOf(pdfDetail).peekNextStartedActivity() != null);
        BrochurePDFActivity pdf = next(pdfDetail, BrochurePDFActivity.class);
        assertEquals("Brochure detail", pdf.getSupportActionBar().getTitle().toString());
        // The downloaded one-page PDF is loaded into the PDFView.
        assertEquals(1, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
        // The menu item with id action_profile closes the viewer.
        shadowOf(pdf).clickMenuItem(R.id.action_profile);
        assertTrue(pdf.isFinishing());

        BrochureDetailActivity videoDetail = view(main, R.id.vdoList, 0);
        settle(() -> shadowOf(videoDetail).peekNextStartedActivity() != null);
        VdoDisplayActivity video = next(videoDetail, VdoDisplayActivity.class);
        SimpleExoPlayer player = ((SimpleExoPlayerView) video.findViewById(R.id.vdoDisplayView)).getPlayer();
        // The player reached STATE_READY with playWhenReady set, so the downloaded video was
        // prepared and set to start.
        assertEquals(SimpleExoPlayer.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        tap(video, R.id.vdoDisplayCloseImageView);
        assertTrue(video.isFinishing());

        // No settle comes before next here: the stored video opens at once, without another
        // download.
        tap(videoDetail, R.id.brochureDetailViewButton);
        video = next(videoDetail, VdoDisplayActivity.class);
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void manageDownloadsDeletesAFileAfterConfirmingAndSaysWhenNoneIsLeft() throws Exception {
        // This record's updated_at puts Leaflet 10 first in the tab's list, ahead of Pig feed
        // guide.
        server.add("news", "1", "id", "10", "name_en", "Leaflet 10", "updated_at", "2000-01-01 00:00:00");
        MainActivity main = brochureTab();
        String[] paths = new String[2];
        for (int row = 0; row < 2; row++) { // Leaflet 10, then Pig feed guide (id 1), whose download keeps the other's file
            BrochureDetailActivity detail = view(main, R.id.eBrochureList, row);
            settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
            // Only each download's relative path is kept, to check later which file each deletion
            // removed.
            paths[row] = next(detail, BrochurePDFActivity.class).getIntent().getStringExtra("path");
        }

        // On the main screen, the menu item with id action_profile opens the manage-downloads
        // screen.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        ManageContentActivity manage = next(main, ManageContentActivity.class);
        RecyclerView pdfs = manage.findViewById(R.id.eBrochureList);
        // Two rows, one per downloaded PDF, are expected once the loading view is gone.
        settle(() -> manage.findViewById(R.id.loadingView).getVisibility() == View.GONE && pdfs.getChildCount() == 2);
        assertEquals("Leaflet 10", name(pdfs, 0));
        // No video was downloaded, so the manage screen hides its video group.
        assertEquals(View.GONE, manage.findViewById(R.id.vdoGroup).getVisibility());

        // On this screen a row's status icon starts the deletion and first asks for confirmation.
        tap(pdfs.getChildAt(0).findViewById(R.id.statusIcon));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this downloaded file?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes only the first file. The second stays, so the "no downloaded content"
        // message stays hidden.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(manage.getFilesDir(), paths[0]).exists());
        assertTrue(new File(manage.getFilesDir(), paths[1]).exists());
        assertEquals(View.GONE, manage.findViewById(R.id.noDownloadedContent).getVisibility());

        // After the deletion the list rebinds to the one remaining brochure.
        settle(() -> pdfs.getChildCount() == 1 && name(pdfs, 0).equals("Pig feed guide"));
        tap(pdfs.getChildAt(0).findViewById(R.id.statusIcon));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the last file shows the empty message, removes the file and empties Hawk's PDF
        // list.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.noDownloadedContent).getVisibility());
        assertFalse(new File(manage.getFilesDir(), paths[1]).exists());
        assertTrue(((BrochureLists) Hawk.get("brochure")).getPdfList().isEmpty());

        manage.onBackPressed();
        // RESULT_OK from the manage screen makes main ask the server again, the third /news?
        // request in the log. The tab's first row then loses its tick.
        shadowOf(main).receiveResult(manage.getIntent(), Activity.RESULT_OK, new Intent());
        settle(() -> server.log.stream().filter(l -> l.contains(" /news?")).count() == 3);
        settle(() -> ((RecyclerView) tab(main).findViewById(R.id.eBrochureList)).getChildAt(0)
                .findViewById(R.id.statusIcon).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aFailedDownloadSaysSoAndKeepsNothing() throws Exception {
        // This record's url_en points at media/moved.pdf on the server, a download this test
        // expects to fail.
        server.add("news", "1", "id", "20", "name_en", "Moved leaflet", "url_en", "{base}/media/moved.pdf", "updated_at", "2000-01-01 00:00:00");
        MainActivity main = brochureTab();
        BrochureDetailActivity detail = view(main, R.id.eBrochureList, 0);
        assertEquals("Moved leaflet", ((TextView) detail.findViewById(R.id.brochureDetailTextViewTitle)).getText().toString());
        // A failed download shows an AlertDialog rather than the progress dialog.
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The download failed.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        // The count covers every regular file under brochure/, the download's temp file included,
        // so no partial file may be left behind.
        assertEquals(0, files(detail));
    }

    @Test
    public void aCancelledDownloadStopsAndKeepsNothing() throws Exception {
        // a server that sends half of a file and then stalls
        ServerSocket stalled = new ServerSocket(18081, 1, InetAddress.getByName("127.0.0.1"));
        // The one-slot array lets the server thread hand the accepted socket back to the test,
        // which closes it later.
        Socket[] client = new Socket[1];
        new Thread(() -> {
            try {
                client[0] = stalled.accept();
                // The header promises 2048 bytes, and only 1024 follow, so the progress stops at
                // 50% and the connection stays open.
                client[0].getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2048\r\n\r\n".getBytes());
                client[0].getOutputStream().write(new byte[1024]);
            } catch (IOException ignored) {
            }
        }).start();
        // This record's file URL points at the socket opened above on port 18081.
        server.add("news", "1", "id", "20", "url_en", "http://127.0.0.1:18081/slow.pdf", "updated_at", "2000-01-01 00:00:00");
        MainActivity main = brochureTab();
        BrochureDetailActivity detail = view(main, R.id.eBrochureList, 0);
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "50%".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogDownloadPercentTextView)).getText().toString()));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog's cancel button has the id brochureDetailViewButton.
        progress.findViewById(R.id.brochureDetailViewButton).performClick();
        assertFalse(progress.isShowing());
        // Closing the client socket and the server ends the stalled read and frees port 18081 for
        // the next test that opens it.
        client[0].close();
        stalled.close();
        // A condition that is always true gives exactly one 50 ms looper round, letting any
        // failure report from the closed connection reach the UI.
        settle(() -> true);
        // After a cancel, the closed connection must not bring up a failure dialog.
        assertSame(progress, ShadowDialog.getLatestDialog()); // no failure is reported
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        assertEquals(0, files(detail));
    }

    @Test
    public void aBrochureServedWithoutItsLengthOpensOnceDownloaded() throws Exception {
        // The stub PDF is read relative to the working directory, so the test runs from the
        // project root.
        byte[] pdf = Files.readAllBytes(Paths.get("stubs", "apistub", "media", "brochure.pdf"));
        ServerSocket plain = new ServerSocket(18081, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> { // a server that sends the file with no Content-Length, ending it by closing
            try (Socket client = plain.accept()) {
                // Reading the request before replying makes sure the client has sent it before the
                // response arrives.
                client.getInputStream().read(new byte[8192]);
                // Without Content-Length, the body ends only when try-with-resources closes the
                // socket after the last byte.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes());
                client.getOutputStream().write(pdf);
            } catch (IOException ignored) {
            }
        }).start();
        server.add("news", "1", "id", "20", "url_en", "http://127.0.0.1:18081/plain.pdf", "updated_at", "2000-01-01 00:00:00");
        BrochureDetailActivity detail = view(brochureTab(), R.id.eBrochureList, 0);
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Closing the server after the download frees port 18081.
        plain.close();
        String path = next(detail, BrochurePDFActivity.class).getIntent().getStringExtra("path");
        // The stored file holds exactly the bytes sent, so the app read to the end of the stream
        // and did not rely on a declared length.
        assertEquals(pdf.length, new File(detail.getFilesDir(), path).length());
    }

    @Test
    public void turningTheDeviceKeepsOneDetailAndOneShowAllList() throws Exception {
        for (int i = 10; i < 20; i++) server.add("news", "1", "id", "" + i, "name_en", "Leaflet " + i);
        MainActivity main = brochureTab();
        ((RecyclerView) tab(main).findViewById(R.id.eBrochureList)).getChildAt(0).performClick();
        BrochureDetailActivity detail = Robolectric.buildActivity(BrochureDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        // After recreation the fragment container holds one child, so the fragment was not added a
        // second time.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.fragment_container)).getChildCount());

        tap(tab(main).findViewById(R.id.viewPdfMore));
        ActivityController<BrochureShowAllActivity> all = Robolectric.buildActivity(BrochureShowAllActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate();
        // The show-all screen keeps a single fragment across recreation, the same as the detail
        // screen.
        assertEquals(1, ((ViewGroup) all.get().findViewById(R.id.fragment_container)).getChildCount());
        RecyclerView grid = all.get().findViewById(R.id.brochureShowAllRecyclerView);
        settle(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick(); // a brochure's detail, and back: the list is bound again
        // Handing RESULT_OK back to the recreated show-all screen makes it bind its list again.
        // The grid then counts all 12 brochures, the two earlier ones and the ten added.
        shadowOf(all.get()).receiveResult(shadowOf(all.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    /** Opens a brochure of one of the tab's lists and presses its "view" button. */
    private static BrochureDetailActivity view(MainActivity main, int list, int row) {
        ((RecyclerView) tab(main).findViewById(list)).getChildAt(row).performClick();
        // The row's click starts the detail screen from main, and that screen is built here.
        BrochureDetailActivity detail = next(main, BrochureDetailActivity.class);
        tap(detail, R.id.brochureDetailViewButton);
        return detail;
    }

    /** The brochure files on the device, the download's temp file included. */
    private static long files(Activity activity) throws IOException {
        // Files.walk fails if brochure/ does not exist, so each caller expects the directory to
        // have been made. The count includes files in every subfolder.
        try (Stream<Path> files = Files.walk(new File(activity.getFilesDir(), "brochure").toPath())) {
            return files.filter(Files::isRegularFile).count();
        }
    }
}
