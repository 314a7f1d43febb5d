package com.elvetor.goldenfarm.utility;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogHelperTest {

    @Test
    public void dismissClosesTheLoadingDialogEvenAfterASecondShow() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ProgressDialogHelper.showProgress(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        ProgressDialogHelper.showProgress(activity);
        Dialog second = ShadowDialog.getLatestDialog();
        ProgressDialogHelper.dismissProgress();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }
}
