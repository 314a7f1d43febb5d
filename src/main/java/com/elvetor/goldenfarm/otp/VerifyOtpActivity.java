/*
 * Shows the phone and reference code passed from GetOtpActivity and lets its
 * VerifyOtpPresenterImpl check the typed code. It then leaves for the member card screen or the
 * main screen, depending on the comeFrom extra. The activity is the VerifyOtpView: the presenter
 * calls showLoading and hideLoading around each request, then onVerified, showError or setRefCode.
 * A resend replaces the stored refCode, so the next verification uses the newest reference code.
 * The skip item reaches onVerified without any request.
 */
package com.elvetor.goldenfarm.otp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.profile.membercard.MemberCardActivity;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;

public class VerifyOtpActivity extends BaseActivity implements VerifyOtpView {

    private UserPreferences prefs;

    private TextView phoneText;
    private TextView refCodeText;
    private EditText otpEditText;
    private Button verifyButton;
    private TextView resendText;
    /**
     * Reference code sent with each verification; set from the intent and replaced by setRefCode
     * after a resend.
     */
    private String refCode;
    /**
     * Phone from the intent; it is sent again on resend and, after verification, written to the
     * customer record.
     */
    private String phone;
    private VerifyOtpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getString(R.string.head_action_verify_otp));
            // Shows the up arrow; onSupportNavigateUp finishes this screen, returning to
            // GetOtpActivity when launched from there, since that screen does not finish itself.
            ab.setDisplayHomeAsUpEnabled(true);
        }
        presenter = new VerifyOtpPresenterImpl(this, this);
        prefs = new UserPreferences(this);

        phoneText = findViewById(R.id.phone_number);
        refCodeText = findViewById(R.id.ref_code);
        verifyButton = findViewById(R.id.btn_verify_otp);
        // Stays disabled until six characters are typed.
        verifyButton.setEnabled(false);
        otpEditText = findViewById(R.id.otp_edit_text);
        resendText = findViewById(R.id.resent_otp_tv);

        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            refCode = intent.getStringExtra("refCode");

            Log.d("fore-otp", phone);
            Log.d("fore-otp", refCode);

            phoneText.setText(phone);
            refCodeText.setText(" " + refCode);
        }

        watchOtpInput();

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled during the request; onVerified or showError re-enables it.
                verifyButton.setEnabled(false);
                String otp = "" + otpEditText.getText();
                // Uses the current refCode field, which a resend may have replaced.
                presenter.verifyOtp(otp, refCode, phone);
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a new code for the same phone; a successful reply reaches setRefCode.
                presenter.resendOtp(phone);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The skip item appears only when the trimmed stored flag equals the resource value
        // ignoring case, the same test GetOtpActivity uses.
        if (prefs.getString("is_show_skip_button_otp").trim().equalsIgnoreCase(getString(R.string.otp_show_skip_button_value))) {
            getMenuInflater().inflate(R.menu.skip_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_skip) {
            // Skipping ends in onVerified, so the destination is chosen the same way as after a
            // real verification.
            presenter.skipOtp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void watchOtpInput() {
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only length is checked: "12345" keeps the button off, while "123456" or anything
                // longer turns it on.
                if (("" + editable).length() < 6) {
                    verifyButton.setEnabled(false);
                } else {
                    verifyButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onVerified() {
        Log.d("fore-otp", "verify success");
        // Read from this activity's own intent, where GetOtpActivity copied it.
        String comeFrom = getIntent().getStringExtra("comeFrom");
        // The register flow opens the member card screen and keeps the task; null or any other
        // value restarts the task at MainActivity.
        if (comeFrom != null && comeFrom.equals("register")) {
            Intent intent = new Intent(this, MemberCardActivity.class);
            intent.putExtra("action_from", "action_from_register");
            startActivity(intent);
            verifyButton.setEnabled(true);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task leaves neither OTP screen below MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            verifyButton.setEnabled(true);
        }
    }

    @Override
    public void showError(String message) {
        AppUtils.showMessageDialog(this, message);
        // Re-enabled so the user can correct the code and try again.
        verifyButton.setEnabled(true);
    }

    @Override
    public void setRefCode(String phone, String refCode) {
        // Storing the new code means the next verify tap sends it instead of the one from the
        // intent.
        this.refCode = refCode;
        refCodeText.setText(refCode);
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }
}
