/*
 * Collects a reset code and a new password typed twice, checks them locally, then posts the code
 * and password to the "/setforgot" endpoint through ApiRequest. Validation runs from two entry
 * points: the done key on the confirm field, and the public setPassword(View). Only when every
 * check passes does it call the private setPassword() that sends the request. A "200" status shows
 * a dialog that closes the activity. Any other status shows the server's error in the user's
 * language. All dialogs go through showMessage, which is gated by the resumed flag kept in
 * onResume and onPause.
 */
package com.elvetor.goldenfarm.forgotpassword;

import android.content.Context;
import android.content.DialogInterface;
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
 * An Activity that changes the password you have forgotten by sending the reset code.
 * </p>
 *
 * @see TextView.OnEditorActionListener Listen when user presses done key.
 */
public class ForgotPassSecondStepActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Set true in onResume and false in onPause; showMessage checks it, so an error that arrives
     * after the user has left the screen is dropped rather than shown.
     */
    private boolean isResumed = false;
    private EditText resetCodeInput, newPasswordInput, confirmPasswordInput;
    /**
     * Filled by validateInputs and read by the private setPassword(), so that request must only be
     * sent after validateInputs has captured the current field values.
     */
    private String recoverCode, newPassword, confirmPassword;
    private Context context;
    /**
     * Builds the request URL and supplies the locale that picks which language of server error
     * text is shown.
     */
    private UserPreferences languageStore;
    private Gson gson;

    /**
     * Show message in alert dialog only while the Activity is resumed.
     */
    private void showMessage(String message) {
        if (isResumed) {
            AppUtils.showMessageDialog(context, message);
        }
    }

    /**
     * Validate inputs.
     */
    private void validateInputs() {
        recoverCode = resetCodeInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();
        int errorMessage;

        // Checks run in order and the first failure wins. Example: code "1234", new "abc", confirm
        // "abc" passes the empty and equality checks, then fails length 3 < 4 and shows
        // password_length_error. Because equality is tested before length, mismatched short
        // passwords report the mismatch.
        if (recoverCode.isEmpty()) {
            errorMessage = R.string.txt_code_reset_error;
        } else if (newPassword.isEmpty()) {
            errorMessage = R.string.password_new_error;
        } else if (confirmPassword.isEmpty()) {
            errorMessage = R.string.txt_confirm_pass_error;
        } else if (!newPassword.equals(confirmPassword)) {
            errorMessage = R.string.txt_set_new_pass_not_same;
        } else if (newPassword.length() >= 4 && confirmPassword.length() >= 4) {
            setPassword();
            return;
        } else {
            errorMessage = R.string.password_length_error;
        }

        // Reached only on a failed check; the passing branch returns early after starting the
        // request.
        showMessage(getString(errorMessage));
    }

    /**
     * Show reset success dialog.
     */
    private void showResetSuccessDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so the user has to press OK, and that button is what finishes the
        // activity.
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.txt_reset_success));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Set new password.
     */
    private void setPassword() {
        // Only the code and new password are sent; the confirm value has already been matched
        // locally.
        FormBody requestBody = new FormBody.Builder()
                .add("recover_code", recoverCode)
                .add("password", newPassword)
                .build();

        new ApiRequest(context, languageStore.buildUrl("/setforgot"), requestBody)
                .postWithBody(new ApiRequest.ResponseCallback() {
                    @Override
                    public void onCallbackReturn(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);

                            // status_code is read as a string. "200" means success, and any other
                            // value makes the whole body be parsed with Gson as an ErrorRespond.
                            String status = jsonObject.getString("status_code");
                            switch (status) {
                                case "200":
                                    showResetSuccessDialog();
                                    break;
                                default:
                                    ErrorRespond error = gson.fromJson(data, ErrorRespond.class);
                                    String msgError;

                                    // Locale "my" selects the _mm message; every other locale
                                    // falls back to the _en one.
                                    if ("my".equals(languageStore.getLocale())) {
                                        msgError = error.getData().getMsgError_mm();
                                    } else {
                                        msgError = error.getData().getMsgError_en();
                                    }

                                    showMessage(msgError);
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or has no status_code; the user
                            // then sees the generic connection message.
                            e.printStackTrace();

                            showMessage(getString(R.string.txt_connection_default));
                        }
                    }
                });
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_pass_second_step);

        context = this;
        languageStore = new UserPreferences(context);
        gson = new Gson();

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

        // Init all view objects
        resetCodeInput = findViewById(R.id.edt_reset_code);
        newPasswordInput = findViewById(R.id.edt_new_password_one);
        confirmPasswordInput = findViewById(R.id.edt_new_password_two);

        // Only the confirm field listens for the done key, so done on the earlier fields does not
        // start validation.
        confirmPasswordInput.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the done action; other actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) { // Check key action is done
            hideKeyboard();
            validateInputs();

            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return super.onSupportNavigateUp();
    }

    /**
     * Public overload taking a View, separate from the private no-argument setPassword(); it only
     * validates, and validation sends the request on success.
     */
    public void setPassword(View view) {
        validateInputs();
    }
}
