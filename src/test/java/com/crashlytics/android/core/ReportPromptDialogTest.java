/*
 * Drives the report prompt dialog under Robolectric. Each case builds an activity, shows the
 * prompt, lets a second thread block in waitForResult, clicks one button and reads wasConfirmed.
 * The listener given to create adds each answer to choices, so the cases also check which buttons
 * reach it. The first case checks the title, message, button labels and that the dialog cannot be
 * cancelled; the second checks that the negative button declines and that clearing both flags
 * leaves only the send button.
 */
package com.crashlytics.android.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import io.fabric.sdk.android.services.settings.PromptSettingsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ReportPromptDialogTest {
    /**
     * Records every value the prompt hands its listener; only the always-send button is expected
     * to add one.
     */
    private final List<Boolean> choices = new ArrayList<>();

    /** Shows the prompt, lets another thread wait for it, presses a button and returns what the waiter got. */
    private Boolean answer(PromptSettingsData settings, int button, AtomicReference<AlertDialog> shown) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportPromptDialog prompt = ReportPromptDialog.create(activity, settings, choices::add);
        prompt.show();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shown.set(dialog);
        AtomicReference<Boolean> confirmed = new AtomicReference<>();
        // waitForResult blocks, so it runs off the main thread, and the click made on the main
        // thread must release it.
        Thread waiter = new Thread(() -> {
            prompt.waitForResult();
            confirmed.set(prompt.wasConfirmed());
        });
        waiter.start();
        dialog.getButton(button).performClick();
        // Runs the work the click queued on the main looper before waiting for the other thread.
        shadowOf(getMainLooper()).idle();
        // Waits at most five seconds; if the other thread is still blocked, confirmed stays null
        // and the caller's assertEquals fails instead of the test hanging.
        waiter.join(5000);
        assertFalse(dialog.isShowing());
        return confirmed.get();
    }

    @Test
    public void promptShowsItsTextsAndHandsAlwaysSendOn() throws Exception {
        // The two true flags show the negative and positive buttons; the second case passes both
        // as false and those buttons are gone.
        PromptSettingsData settings = new PromptSettingsData("Send crash report?", "The app stopped last time.",
                "Send", true, "Don't send", true, "Always send");
        AtomicReference<AlertDialog> shown = new AtomicReference<>();

        assertEquals(Boolean.TRUE, answer(settings, AlertDialog.BUTTON_POSITIVE, shown));
        AlertDialog dialog = shown.get();
        assertEquals("Send crash report?", shadowOf(dialog).getTitle().toString());
        ScrollView messageView = (ScrollView) shadowOf(dialog).getView();
        assertEquals("The app stopped last time.", ((TextView) messageView.getChildAt(0)).getText().toString());
        assertEquals("Send", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Don't send", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Always send", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Always send is the only answer here, and it reaches the listener as true.
        assertEquals(1, choices.size());
        assertTrue(choices.get(0));
    }

    @Test
    public void cancelDeclinesAndSendAcceptsWithoutTellingTheListener() throws Exception {
        PromptSettingsData both = new PromptSettingsData("t", "m", "Send", true, "Don't send", true, "Always send");
        // Each call builds a new activity and prompt, but choices belongs to the test, so the
        // final isEmpty check covers both answers.
        assertEquals(Boolean.FALSE, answer(both, AlertDialog.BUTTON_NEGATIVE, new AtomicReference<>()));

        PromptSettingsData sendOnly = new PromptSettingsData("t", "m", "Send", false, "Don't send", false, "Always send");
        AtomicReference<AlertDialog> shown = new AtomicReference<>();
        // With both flags false, only the neutral send button is shown, and it confirms without
        // notifying the listener.
        assertEquals(Boolean.TRUE, answer(sendOnly, AlertDialog.BUTTON_NEUTRAL, shown));
        assertEquals(View.GONE, shown.get().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, shown.get().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertTrue(choices.isEmpty());
    }
}
