package com.elvetor.goldenfarm.forgotpassword;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.ErrorRespond;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * An Activity that contains an EditText to get the email to
 * be validated and sent to the system, which then sends a
 * password reset code.
 * </p>
 *
 * @see TextView.OnEditorActionListener Listen when user presses done key.
 */
public class ForgotPassFirstStepActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Tracks foreground state so that network callbacks arriving after onPause do not try to show
     * a dialog.
     */
    private boolean isResumed = false;
    private EditText emailInput;
    private Context context;
    private Gson gson;
    private UserPreferences languageStore;

    /**
     * Show message in alert dialog only while the Activity is resumed.
     */
    private void showMessage(String message) {
        // Messages that arrive while the screen is paused are dropped, not queued.
        if (isResumed) {
            AppUtils.showMessageDialog(context, message);
        }
    }

    /**
     * Check the format of your email is correct or not.
     * If correct, the method will process to next step.
     */
    private void validateEmail() {
        hideKeyboard();

        String email = emailInput.getText().toString();
        int errorMessage;

        // Empty input is checked first so it gets its own message rather than the format error.
        if (email.isEmpty()) { // Check input is empty or not
            errorMessage = R.string.email_error;
        } else if (AppUtils.isValidEmail(email)) { // Check input is a valid email and process to api
            // Only a well-formed address reaches the network. The early return skips the error
            // dialog.
            requestForgotPassword();
            return;
        } else { // Return invalid email error message
            errorMessage = R.string.password_error_format;
        }

        showMessage(getString(errorMessage));
    }

    /**
     * Request forgot password api by posting your email.
     */
    private void requestForgotPassword() {
        FormBody requestBody = new FormBody.Builder()
                .add("email", emailInput.getText().toString())
                .build();

        new ApiRequest(context, languageStore.buildUrl("/forgot"), requestBody)
                .postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);

                            // A missing "status_code" throws and lands in the catch below. A
                            // numeric 200 is read as the string "200" and still matches.
                            String status = jsonObject.getString("status_code");
                            switch (status) {
                                case "200":
                                    showCheckEmailDialog();
                                    break;
                                default:
                                    // Any other status is parsed as an error body. The _mm message
                                    // is used only when the stored locale is exactly "my", English
                                    // otherwise.
                                    ErrorRespond error = gson.fromJson(data, ErrorRespond.class);
                                    String msgError;

                                    if ("my".equals(languageStore.getLocale())) {
                                        msgError = error.getData().getMsgError_mm();
                                    } else {
                                        msgError = error.getData().getMsgError_en();
                                    }

                                    showMessage(msgError);
                            }
                        } catch (JSONException e) {
                            // Reached on malformed JSON or a missing status key; the user sees the
                            // generic connection message.
                            e.printStackTrace();

                            showMessage(getString(R.string.txt_connection_default));
                        }
                    }
                });
    }

    /**
     * Show dialog asking the user to check the email.
     */
    private void showCheckEmailDialog() {
        // Not cancelable, so the only way on is OK, which opens step two.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.txt_check_your_email));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent i = new Intent(ForgotPassFirstStepActivity.this, ForgotPassSecondStepActivity.class);

                startActivity(i);
                // Finishing here means back from step two does not return to the email form.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Hide keyboard if a view currently has focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Validate email value in EditText when user
     * clicks on the button to go to the next step.
     *
     * @param v is a button that clicked by user.
     * @see ForgotPassFirstStepActivity#validateEmail()
     */
    public void goToCreateNewPass(View v) {
        // Public with a single View parameter so it can serve as a click handler.
        validateEmail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_pass_first_step);

        context = this;
        gson = new Gson();
        languageStore = new UserPreferences(context);

        /*
         * Init Toolbar.
         */
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(getString(R.string.head_action_forgot));
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Init view objects
        emailInput = findViewById(R.id.edt_email);
        emailInput.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) { // Check key action is done
            hideKeyboard();
            validateEmail();

            // Returning true consumes the done action so the keyboard does not also run its
            // default behaviour.
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so callbacks see the paused state from this point on.
        isResumed = false;

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so dialogs are allowed again as soon as the screen is active.
        isResumed = true;

        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen directly rather than relying only on a declared parent.
        finish();

        return super.onSupportNavigateUp();
    }
}
