/*
 * Shows a prompt that cannot be cancelled, asking whether to send a report, and lets another
 * thread block until the user answers. create wires each button to a shared ResultLatch, and the
 * caller then calls show, waitForResult and wasConfirmed in that order. Send and Always send
 * record true and Cancel records false. Always send first reports the choice to the
 * ChoiceListener.
 */
package com.crashlytics.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

class ReportPromptDialog {
    private final AlertDialog.Builder builder;
    private final ResultLatch resultLatch;

    /**
     * One-shot: the latch counts down once, and the write to accepted before countDown is visible
     * to the thread returning from await.
     */
    private static class ResultLatch {
        private boolean accepted = false;
        private final CountDownLatch latch = new CountDownLatch(1);

        ResultLatch() {
        }

        void setResult(boolean accept) {
            this.accepted = accept;
            this.latch.countDown();
        }

        boolean isAccepted() {
            return this.accepted;
        }

        void awaitResult() {
            try {
                // An interrupt ends the wait early and is swallowed, so wasConfirmed then reports
                // false unless a button already answered.
                this.latch.await();
            } catch (InterruptedException e) {
            }
        }
    }

    private ReportPromptDialog(AlertDialog.Builder builder, ResultLatch resultLatch) {
        this.resultLatch = resultLatch;
        this.builder = builder;
    }

    /**
     * Truncates toward zero: density 1.5 and 5 dp give 7 pixels.
     */
    private static int scaleDp(float density, int dp) {
        return (int) (density * dp);
    }

    private static ScrollView buildMessageView(Activity parent, String message) {
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        int pad = scaleDp(dm.density, 5);
        TextView textView = new TextView(parent);
        // Links found in the message become clickable.
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setText(message);
        textView.setTextAppearance(parent, android.R.style.TextAppearance_Medium);
        textView.setPadding(pad, pad, pad, pad);
        textView.setFocusable(false);
        ScrollView scrollView = new ScrollView(parent);
        scrollView.setPadding(scaleDp(dm.density, 14), scaleDp(dm.density, 2), scaleDp(dm.density, 10), scaleDp(dm.density, 12));
        scrollView.addView(textView);
        return scrollView;
    }

    public static ReportPromptDialog create(Activity parent, io.fabric.sdk.android.services.settings.PromptSettingsData reportSettings, ChoiceListener choiceListener) {
        final ResultLatch pendingResult = new ResultLatch();
        DialogStringResolver stringResolver = new DialogStringResolver(parent, reportSettings);
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        ScrollView scrollView = buildMessageView(parent, stringResolver.getMessage());
        DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingResult.setResult(true);
                dialog.dismiss();
            }
        };
        // Because the dialog is not cancellable, the back key cannot close it; only a button can
        // set the result that waitForResult waits on.
        builder.setView(scrollView).setTitle(stringResolver.getTitle()).setCancelable(false).setNeutralButton(stringResolver.getSendButtonTitle(), sendListener);
        // Send is always the neutral button; Cancel (negative) and Always send (positive) appear
        // only when the settings ask for them.
        if (reportSettings.showCancelButton) {
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pendingResult.setResult(false);
                    dialog.dismiss();
                }
            };
            builder.setNegativeButton(stringResolver.getCancelButtonTitle(), cancelListener);
        }
        if (reportSettings.showAlwaysSendButton) {
            DialogInterface.OnClickListener alwaysSendListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choiceListener.onChoice(true);
                    pendingResult.setResult(true);
                    dialog.dismiss();
                }
            };
            builder.setPositiveButton(stringResolver.getAlwaysSendButtonTitle(), alwaysSendListener);
        }
        return new ReportPromptDialog(builder, pendingResult);
    }

    public void show() {
        this.builder.show();
    }

    /**
     * Click listeners run on the UI thread, so calling this there would block the thread that must
     * deliver the answer; call it from a background thread after show.
     */
    public void waitForResult() {
        this.resultLatch.awaitResult();
    }

    public boolean wasConfirmed() {
        return this.resultLatch.isAccepted();
    }

    interface ChoiceListener {
        void onChoice(boolean accepted);
    }
}
