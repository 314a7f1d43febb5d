/*
 * Collects a phone number, asks the presenter to send a one-time code to it, and on success opens
 * VerifyOtpActivity with the phone, the server's reference code and the incoming comeFrom extra.
 * The activity is the GetOtpView for the GetOtpPresenterImpl built in onCreate, which calls back
 * showLoading, hideLoading, onOtpSent, showError or navigateNext. The request button starts
 * disabled and is enabled by the text watcher once the input reaches 7 characters. Each tap
 * disables it again, blocking repeat taps until a result arrives or the text changes. A skip path
 * goes straight to navigateNext. It is offered only when the stored is_show_skip_button_otp flag
 * matches a resource value.
 */
package com.elvetor.goldenfarm.otp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.login.LoginActivity;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.profile.membercard.MemberCardActivity;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

public class GetOtpActivity extends BaseActivity implements GetOtpView {

    private Context context;
    private UserPreferences prefs;
    private Gson gson;
    private UserResult user;
    private Button getOtpButton;
    private EditText phoneEditText;
    private GetOtpPresenter presenter;
    /**
     * Copied from the launching intent; the exact value "register" makes navigateNext open the
     * member card screen, while null or anything else opens the main screen. It is also forwarded
     * to VerifyOtpActivity.
     */
    private String comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_otp);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getString(R.string.head_action_get_otp));
        }
        context = this;
        gson = new Gson();
        prefs = new UserPreferences(context);
        // The presenter receives this activity both as its view and as the Context it uses for
        // preferences and network requests.
        presenter = new GetOtpPresenterImpl(this, this);
        user = UserStorage.loadUser(prefs, gson);

        getOtpButton = findViewById(R.id.btn_get_otp);
        // Stays disabled until the watcher below sees at least 7 characters.
        getOtpButton.setEnabled(false);
        phoneEditText = findViewById(R.id.edt_phone_number);
        comeFrom = getIntent().getStringExtra("comeFrom");

        watchPhoneInput();

        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so repeated taps cannot send more codes; showError
                // or onOtpSent turns it back on.
                getOtpButton.setEnabled(false);
                String phone = phoneEditText.getText().toString();
                presenter.requestOtp(phone);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The skip item is added only when the stored flag, trimmed, equals the resource value
        // ignoring case; onBackPressed uses the same test to decide whether Back skips.
        if (prefs.getString("is_show_skip_button_otp").trim().equalsIgnoreCase(getString(R.string.otp_show_skip_button_value))) {
            getMenuInflater().inflate(R.menu.skip_menu, menu);
        }
        // Returns true so the menu is shown; when the flag does not match it simply has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_skip) {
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

    public void watchPhoneInput() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Concatenation turns the Editable into its text, and only the length is checked:
                // "012345" (6 characters) keeps the button off, "0123456" (7) turns it on.
                if (("" + editable).length() < 7) {
                    getOtpButton.setEnabled(false);
                } else {
                    getOtpButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void showError(String message) {
        // Re-enabled so the user can retry after dismissing the message dialog.
        getOtpButton.setEnabled(true);
        AppUtils.showMessageDialog(this, message);
    }

    @Override
    public void onOtpSent(String phone, String refCode) {
        getOtpButton.setEnabled(true);
        Intent intent = new Intent(this, VerifyOtpActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("refCode", refCode);
        // Forwarded so VerifyOtpActivity.onVerified picks the same destination that navigateNext
        // picks here.
        intent.putExtra("comeFrom", comeFrom);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void navigateNext() {
        Intent intent;
        if (comeFrom != null && comeFrom.equals("register")) {
            intent = new Intent(this, MemberCardActivity.class);
            intent.putExtra("action_from", "action_from_register");
        } else {
            intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes the task's existing activities, so Back from
            // MainActivity cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        // Finished in both branches so this screen is not left beneath the next one.
        finish();
    }

    @Override
    public void onBackPressed() {
        // When skipping is allowed, Back skips; otherwise it clears the stored customer profile
        // and restarts at LoginActivity in a fresh task.
        if (prefs.getString("is_show_skip_button_otp").trim().equalsIgnoreCase(getString(R.string.otp_show_skip_button_value))) {
            this.presenter.skipOtp();
        } else {
            // Overwrites profile_customer_key, the same key OtpModelImpl writes the fetched
            // customer profile to after verification.
            prefs.saveString("profile_customer_key", "");
            Intent i = new Intent(this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }
}
