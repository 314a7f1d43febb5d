/*
 * Runs the business report screens after a CV1001 login against the seeded local server. Tests
 * cover the summary and its outlet picker; the lucky draw tab with the scanner, draw detail and
 * winners; and the online and expired campaign tabs with paging and pull-to-refresh. They also
 * cover the redemption report with its date range and e-mail export, and a rotation while requests
 * are unanswered. Rows are added with server.add before login, so the first load already sees
 * them. Lists are laid out at fixed sizes so that rows get bound, and the server's request log
 * shows which page offsets were asked for.
 */
package com.elvetor.goldenfarm.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.BusinessTest;
import com.elvetor.goldenfarm.business.report.campaign.list.CampaignAdapter;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw.LuckyDrawFragment;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw.QRCodeActivity;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_detail.BusinessReportLuckyDrawDetailActivity;
import com.elvetor.goldenfarm.business.report.campaign.lucky_draw_winner_list.BusinessReportLuckyDrawRankingActivity;
import com.elvetor.goldenfarm.business.report.detail.BusinessReportDetailActivity;
import com.elvetor.goldenfarm.business.report.detail.export.ExportReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** Business jobs 5-11: the report a business login opens. */
public class BusinessReportTest extends BusinessTest {

    /**
     * Looks through the report's fragments for BusinessReportFragment, then through its child
     * fragments, for the first of the given class. An AssertionError makes a missing tab fail at
     * once. The two CampaignFragment classes are told apart by package.
     */
    private static <T extends Fragment> T tab(AppCompatActivity report, Class<T> type) {
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessReportFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The list, laid out on a tall screen so that its rows are bound. */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A RecyclerView binds only the rows it lays out, so the 5000 px height leaves room for
        // every row these tests read. Otherwise findViewHolderForAdapterPosition returns null
        // below the fold. Callers inside waitUntil call list again each round, which re-lays out
        // newly arrived items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The row must have been laid out by list; otherwise the view holder is null and this
        // throws.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The list on a phone-sized screen (a few rows shown), flung to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // At 600 px only a few rows fit. Scrolling by a million pixels reaches the last row, which
        // the paging tests expect to start the next page request.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 1_000_000);
    }

    /** A pull let go: the spinner, then the listener the layout calls when its animation ends (Robolectric ends none). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Refresh is only possible while the layout is enabled. setRefreshing shows the spinner
        // but calls no listener, so the private mListener is read by reflection and called as the
        // end of the release animation would.
        assertTrue(layout.isEnabled());
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The offsets of the requests to a path whose query holds the given part, in order. */
    private List<String> offsets(String path, String part) {
        List<String> offsets = new ArrayList<>();
        // Server threads may append to the log while it is read, so it is iterated under its lock.
        synchronized (server.log) {
            for (String line : server.log) {
                // Index 1 of each space-split line is the request target. For example, "GET
                // /campaign?type=online&offset=20 ..." yields "20".
                Matcher m = Pattern.compile("offset=(\\d+)").matcher(line.split(" ")[1]);
                // Requiring path + "?" keeps a longer path that starts with the same text from
                // matching.
                if (line.startsWith("GET " + path + "?") && line.split(" ")[1].contains(part) && m.find()) offsets.add(m.group(1));
            }
        }
        return offsets;
    }

    private static void menu(Toolbar toolbar, int id) {
        // Runs the item's handler as a tap on it would, without opening the toolbar's overflow
        // menu.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void summaryPerOutletAndLogout() throws Exception {
        BusinessReportActivity report = loginReport("CV1001", "1234");
        // The summary arrives after login, so the test waits for its redeemed count before reading
        // the other fields.
        waitUntil(() -> text(report, R.id.textview_business_report_redeemed).equals("3"));
        assertEquals("Golden Farm Hlaing", text(report, R.id.textview_business_report_business_id));
        assertEquals("1", text(report, R.id.textview_business_report_on_campaign));
        assertEquals("5,500", text(report, R.id.textview_business_report_total_discount));
        assertEquals(3, ((TabLayout) report.findViewById(R.id.tablayout_business_report)).getTabCount());

        // The arrow opens the outlet picker in a dialog, read through its bottom sheet view.
        tap(report, R.id.imageview_business_report_arrow);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView outlets = list(ShadowDialog.getLatestDialog().findViewById(R.id.business_report_bottom_sheet), R.id.business_report_outlet_recycler_view);
        assertEquals(2, outlets.getAdapter().getItemCount());
        assertEquals("Golden Farm Insein", rowText(outlets, 1, R.id.item_outlet_names_text_view));
        // Picking the second outlet reloads the summary for it, so both the name and the figures
        // change: 3 redeemed becomes 1, and 5,500 becomes 2,000.
        outlets.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> text(report, R.id.textview_business_report_business_id).equals("Golden Farm Insein"));
        waitUntil(() -> text(report, R.id.textview_business_report_redeemed).equals("1"));
        assertEquals("2,000", text(report, R.id.textview_business_report_total_discount));

        menu((Toolbar) report.findViewById(R.id.business_report_toolbar), R.id.menu_campaign_log_out);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(report.getString(R.string.txt_logout_confirm), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming the logout closes the report.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(report::isFinishing);
    }

    @Test
    public void luckyDrawsScanDetailAndWinners() throws Exception {
        // Granted beforehand, so the scanner screen can use the camera without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BusinessReportActivity report = loginReport("CV1001", "1234");
        LuckyDrawFragment draws = tab(report, LuckyDrawFragment.class);
        waitUntil(() -> list(draws.getView(), R.id.recycler_view_lucky_draw).getAdapter().getItemCount() == 2);
        RecyclerView rows = list(draws.getView(), R.id.recycler_view_lucky_draw);
        assertEquals("Golden Farm lucky draw", rowText(rows, 0, R.id.textview_lucky_draw_name));
        assertEquals("2", rowText(rows, 0, R.id.textview_lucky_draw_count));

        // A code held up to the scanner (flash switched on first); the same code again; a code that is no draw code.
        String[] codes = {"FD2000001", "FD2000001", "AB123"};
        String[] said = {report.getString(R.string.business_lucky_draw_barcode_success),
                report.getString(R.string.business_lucky_draw_barcode_registered),
                report.getString(R.string.business_lucky_draw_barcode_invalid)};
        // Each round taps scan, builds the scanner from the intent the report started for a
        // result, presents the code, and hands the scanner's result back as Android would. The
        // report then answers with a dialog: success, already registered for the repeated code,
        // and invalid for a code that is not a draw code.
        for (int i = 0; i < codes.length; i++) {
            draws.getView().findViewById(R.id.scanBarcodeBtn).performClick();
            // Reading the started-for-result record consumes it, so each round gets the intent its
            // own tap started.
            Intent started = shadowOf(report).getNextStartedActivityForResult().intent;
            QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, started).setup().get();
            if (i == 0) {
                // The flash is tried only on the first round; while it is on, the button's label
                // reads flash_off.
                tap(scanner, R.id.btn_flash);
                assertEquals(scanner.getString(R.string.flash_off), text(scanner, R.id.btn_flash));
            }
            ZBarScannerView camera = (ZBarScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
            assertTrue(camera.presentCode(codes[i]));
            waitUntil(scanner::isFinishing);
            // Passing the original intent lets the result reach the report as the answer to that
            // request.
            shadowOf(report).receiveResult(started, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
            assertEquals(said[i], dialogMessage());
        }
        // The first draw's count goes from 2 to 3, because only the first of the three scans
        // registered a code.
        waitUntil(() -> rowText(list(draws.getView(), R.id.recycler_view_lucky_draw), 0, R.id.textview_lucky_draw_count).equals("3"));

        // The ended draw: its detail, and its winners with the first three marked.
        rows = list(draws.getView(), R.id.recycler_view_lucky_draw);
        String ended = report.getString(R.string.business_report_lucky_draw_end_of_campaign);
        assertEquals(ended, rowText(rows, 1, R.id.textview_lucky_draw_end_of_campaign));
        // The running draw in row 0 hides the end-of-campaign label, while the ended draw in row 1
        // shows it.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_lucky_draw_end_of_campaign).getVisibility());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        BusinessReportLuckyDrawDetailActivity detail = next(report, BusinessReportLuckyDrawDetailActivity.class);
        assertEquals("New year lucky draw", text(detail, R.id.textview_lucky_draw_name));
        assertEquals(ended, text(detail, R.id.textview_lucky_draw_end_of_campaign));
        assertTrue(detail.findViewById(R.id.textview_lucky_draw_end_of_campaign).isShown());
        assertTrue(text(detail, R.id.textview_lucky_draw_detail).contains("The draw was held"));
        tap(detail, R.id.button_lucky_draw_view_winner_list);
        BusinessReportLuckyDrawRankingActivity ranking = next(detail, BusinessReportLuckyDrawRankingActivity.class);
        RecyclerView winners = list(ranking.findViewById(android.R.id.content), R.id.recycler_view_lucky_draw_winner);
        // The winner list shows four rows; the first three ranks carry an ordinal such as "1st",
        // and the fourth is the plain number "4".
        assertEquals(4, winners.getAdapter().getItemCount());
        assertEquals("Golden Farm Hlaing", rowText(winners, 0, R.id.textview_name));
        assertTrue(rowText(winners, 0, R.id.textview_rank).startsWith("1st"));
        assertEquals("4", rowText(winners, 3, R.id.textview_rank));
    }

    @Test
    public void campaignTabsRedemptionReportAndExport() throws Exception {
        // Adds a redemption dated yesterday at 15:30, inside the 90-day range picked below, and
        // expected in the report's first row.
        server.add("redeems", "3", "id", "5", "redeem_code", "R3PM0000", "used_date", LocalDate.now().minusDays(1) + " 15:30:00");
        BusinessReportActivity report = loginReport("CV1001", "1234");
        Fragment online = tab(report, com.elvetor.goldenfarm.business.report.campaign.current.CampaignFragment.class);
        Fragment expired = tab(report, com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment.class);
        // The seeded data gives two online campaigns and one ended campaign.
        waitUntil(() -> list(online.getView(), R.id.recycler_view_current_campaign).getAdapter().getItemCount() == 2);
        waitUntil(() -> list(expired.getView(), R.id.recycler_view_current_campaign).getAdapter().getItemCount() == 1);
        RecyclerView ended = list(expired.getView(), R.id.recycler_view_current_campaign);
        assertEquals("Rainy season 2,000 Ks off", rowText(ended, 0, R.id.textview_campaign_name));
        ended.findViewHolderForAdapterPosition(0).itemView.performClick();
        BusinessReportDetailActivity detail = next(report, BusinessReportDetailActivity.class);
        assertEquals("Golden Farm Hlaing", text(detail, R.id.business_report_detail_id_label));

        // Both dates picked: 90 days ago to today.
        Calendar from = Calendar.getInstance();
        // Both Calendar.MONTH and DatePickerDialog.updateDate count months from 0, so the fields
        // pass through unchanged.
        from.add(Calendar.DAY_OF_MONTH, -90);
        tap(detail, R.id.business_report_detail_start_date_picker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the end picker unchanged sets today as the end date.
        tap(detail, R.id.business_report_detail_end_date_picker);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count is followed by a space and its unit text, so "3 " does not match a count such
        // as 30.
        waitUntil(() -> text(detail, R.id.business_report_detail_redeemed_amount_text).startsWith("3 "));
        waitUntil(() -> list(detail.findViewById(android.R.id.content), R.id.business_report_recyclerview).getAdapter().getItemCount() >= 3);
        RecyclerView codes = list(detail.findViewById(android.R.id.content), R.id.business_report_recyclerview);
        assertEquals("Rainy season 2,000 Ks off", rowText(codes, 0, R.id.business_report_item_campaign_name_text_view));
        // The stored ISO date, e.g. yyyy-MM-dd, is shown as dd/MM/yyyy, and the time is kept.
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 15:30:00",
                rowText(codes, 0, R.id.business_report_item_redeem_date_text_view));

        // Export: sending with no month ticked is refused; one ticked month is mailed.
        menu((Toolbar) detail.findViewById(R.id.business_report_detail_toolbar), R.id.action_export_report_to_email);
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag(ExportReportFragment.TAG) != null
                && detail.getSupportFragmentManager().findFragmentByTag(ExportReportFragment.TAG).getView() != null);
        View sheet = detail.getSupportFragmentManager().findFragmentByTag(ExportReportFragment.TAG).getView();
        waitUntil(() -> list(sheet, R.id.business_report_month_recycler).getAdapter().getItemCount() > 0);
        RecyclerView months = list(sheet, R.id.business_report_month_recycler);
        // With no month ticked, sending is refused with a message.
        sheet.findViewById(R.id.business_report_send_mail_text_view).performClick();
        assertEquals(detail.getString(R.string.business_report_export_non_selected_month), dialogMessage());
        // Tapping the first month's row ticks it.
        months.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.business_report_send_mail_text_view).performClick();
        assertEquals(detail.getString(R.string.business_report_export_send_email_success), dialogMessage());
        // The log line shows the mail went to the business's address and names the business, its
        // id and the campaign.
        assertTrue(server.log.toString().contains("MAIL to email1_cv1001@email.com: redeem report of Golden Farm Hlaing (CV1001), Rainy season 2,000 Ks off"));
    }

    @Test
    public void phoneTurnedWhileTheReportAndTheExportWaitForTheServer() throws Exception {
        BusinessReportActivity report = loginReport("CV1001", "1234");
        Fragment expired = tab(report, com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment.class);
        waitUntil(() -> list(expired.getView(), R.id.recycler_view_current_campaign).getAdapter().getItemCount() == 1);
        list(expired.getView(), R.id.recycler_view_current_campaign).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<BusinessReportDetailActivity> screen = Robolectric.buildActivity(BusinessReportDetailActivity.class,
                shadowOf(report).getNextStartedActivity()).setup();
        tap(screen.get(), R.id.business_report_detail_start_date_picker);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        synchronized (server) { // the server answers once the phone is turned: the codes and the months
            tap(screen.get(), R.id.business_report_detail_end_date_picker);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The end date appears on screen as soon as it is picked, without waiting for a server
            // answer, so this wait ends while the codes and months requests are still unanswered.
            waitUntil(() -> !text(screen.get(), R.id.business_report_detail_end_date_picker).isEmpty());
            menu((Toolbar) screen.get().findViewById(R.id.business_report_detail_toolbar), R.id.action_export_report_to_email);
            // Destroys and rebuilds the activity as a rotation does, with the date and export
            // requests still pending.
            screen.recreate();
        }
        // The export sheet is opened again and then found on the recreated activity's fragment
        // manager.
        menu((Toolbar) screen.get().findViewById(R.id.business_report_detail_toolbar), R.id.action_export_report_to_email);
        waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag(ExportReportFragment.TAG) != null
                && screen.get().getSupportFragmentManager().findFragmentByTag(ExportReportFragment.TAG).getView() != null);
        View sheet = screen.get().getSupportFragmentManager().findFragmentByTag(ExportReportFragment.TAG).getView();
        waitUntil(() -> list(sheet, R.id.business_report_month_recycler).getAdapter().getItemCount() > 0);
        list(sheet, R.id.business_report_month_recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        synchronized (server) { // the mail goes once the phone is turned
            sheet.findViewById(R.id.business_report_send_mail_text_view).performClick();
            screen.recreate();
        }
        // Waits at least one second after the mail appears in the log, so late answers reach the
        // recreated screen before the test checks that it still shows its header.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> server.log.toString().contains("MAIL to") && System.currentTimeMillis() > settled);
        assertTrue(screen.get().findViewById(R.id.business_report_detail_id_label).isShown());
    }

    @Test
    public void campaignTabsPageOnScrollAndRefresh() throws Exception {
        // With the seeded campaigns this makes 24 online and 21 ended, the totals in all below.
        for (int i = 0; i < 22; i++) server.add("campaigns", "1", "id", "10" + i, "name_en", "Online " + i);
        for (int i = 0; i < 20; i++) server.add("campaigns", "3", "id", "30" + i, "name_en", "Ended " + i);
        BusinessReportActivity report = loginReport("CV1001", "1234");
        Fragment[] tabs = {tab(report, com.elvetor.goldenfarm.business.report.campaign.current.CampaignFragment.class),
                tab(report, com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment.class)};
        String[] types = {"online", "expire"}, copyOf = {"1", "3"};
        int[] all = {24, 21};
        for (int t = 0; t < 2; t++) {
            RecyclerView rows = tabs[t].getView().findViewById(R.id.recycler_view_current_campaign);
            SwipeRefreshLayout swipe = tabs[t].getView().findViewById(R.id.swipe_refresh_current_campaign);
            // The first page holds 20 rows.
            waitUntil(() -> rows.getAdapter().getItemCount() == 20 && !swipe.isRefreshing());
            scrollToEnd(rows);
            int total = all[t];
            // the loading row counts too until the page is in
            waitUntil(() -> rows.getAdapter().getItemCount() == total && !((CampaignAdapter) rows.getAdapter()).hasLoading());

            // One more campaign on the server; a pull starts again from the first page.
            server.add("campaigns", copyOf[t], "id", "new" + t, "name_en", "New " + types[t]);
            // The pull starts again from the first page, so the count drops back to 20 before the
            // next scroll adds the rest, now including the added campaign.
            pull(swipe);
            waitUntil(() -> rows.getAdapter().getItemCount() == 20 && !swipe.isRefreshing());
            scrollToEnd(rows);
            waitUntil(() -> rows.getAdapter().getItemCount() == total + 1 && !((CampaignAdapter) rows.getAdapter()).hasLoading());
            // First page, page after the scroll, first page after the pull, and the page after
            // scrolling again.
            assertEquals("[0, 20, 0, 20]", offsets("/campaign", "type=" + types[t]).toString());
        }
    }

    @Test
    public void redemptionReportPagesOnScroll() throws Exception {
        // With the two seeded redemptions this gives the 24 that the header shows.
        for (int i = 0; i < 22; i++) server.add("redeems", "1", "id", "10" + i, "redeem_code", "R3COPY" + i);
        BusinessReportActivity report = loginReport("CV1001", "1234");
        Fragment expired = tab(report, com.elvetor.goldenfarm.business.report.campaign.expired.CampaignFragment.class);
        waitUntil(() -> list(expired.getView(), R.id.recycler_view_current_campaign).getAdapter().getItemCount() == 1);
        list(expired.getView(), R.id.recycler_view_current_campaign).findViewHolderForAdapterPosition(0).itemView.performClick();
        BusinessReportDetailActivity detail = next(report, BusinessReportDetailActivity.class);
        tap(detail, R.id.business_report_detail_start_date_picker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 1 January 2000 (month 0) as the start date, so every redemption in the data falls in
        // range.
        picker.updateDate(2000, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(detail, R.id.business_report_detail_end_date_picker);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView codes = detail.findViewById(R.id.business_report_recyclerview);
        // The first page holds 20 codes, while the header already shows the total of 24.
        waitUntil(() -> codes.getAdapter().getItemCount() == 20);
        assertEquals("24 " + detail.getString(R.string.business_report_redeemed_code_amount_format), text(detail, R.id.business_report_detail_redeemed_amount_text));
        scrollToEnd(codes);
        // The second page adds the last 4 codes.
        waitUntil(() -> codes.getAdapter().getItemCount() == 24);
        scrollToEnd(codes);
        assertEquals(24, codes.getAdapter().getItemCount()); // the last page: no loading row, no request
        // Only offsets 0 and 20 were asked for: scrolling at the end requests no third page.
        assertEquals("[0, 20]", offsets("/redeem/cvid", "cvid=CV1001").toString());
        // The header total stays at 24 after paging.
        assertEquals("24 " + detail.getString(R.string.business_report_redeemed_code_amount_format), text(detail, R.id.business_report_detail_redeemed_amount_text));
    }
}
