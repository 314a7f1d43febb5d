/*
 * Stand-in for Crashlytics' DialogStringResolver (com.crashlytics.android.core), which can't be had
 * here: the texts of the crash-report prompt, taken from its settings.
 */
package com.crashlytics.android.core;

import android.content.Context;

import io.fabric.sdk.android.services.settings.PromptSettingsData;

class DialogStringResolver {
    private final PromptSettingsData promptData;

    DialogStringResolver(Context context, PromptSettingsData promptData) {
        this.promptData = promptData;
    }

    String getTitle() {
        return promptData.title;
    }

    String getMessage() {
        return promptData.message;
    }

    String getSendButtonTitle() {
        return promptData.sendButtonTitle;
    }

    String getAlwaysSendButtonTitle() {
        return promptData.alwaysSendButtonTitle;
    }

    String getCancelButtonTitle() {
        return promptData.cancelButtonTitle;
    }
}
