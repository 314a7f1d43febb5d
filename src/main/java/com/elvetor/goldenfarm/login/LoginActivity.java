package com.elvetor.goldenfarm.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.elvetor.accessblocking.AccessChecker;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.forgotpassword.ForgotPassFirstStepActivity;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.otp.GetOtpActivity;
import com.elvetor.goldenfarm.register.RegisterActivity;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The launcher: email/password and Facebook login, and the ways to registration, password reset
 * and the business login. A stored user goes straight on, to OTP while the phone is unverified.
 * Both wait for the update check.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener, AccessChecker.Callback {

    private EditText emailField, passwordField;
    private View loginButton, forgotButton, facebookButton, registerText, businessButton;
    private UserPreferences prefs;
    private LoginPresenter presenter;
    private CallbackManager callbackManager;

    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject me, GraphResponse response) {
                    if (me == null) {
                        presenter.onFatalError();
                        return;
                    }
                    JSONObject picture = me.optJSONObject("picture");
                    String pictureUrl = picture == null ? "" : picture.optJSONObject("data").optString("url");
                    // LoginService posts the 4th argument as "url" and the 5th as "email".
                    presenter.register(me.optString("id"), me.optString("first_name"), me.optString("last_name"), pictureUrl, me.optString("email"));
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,picture.type(large),email");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            presenter.cancelLogin();
        }

        @Override
        public void onError(FacebookException error) {
            presenter.onFatalError();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new UserPreferences(this);
        // As LoginService.register does: every call but /apikey needs a key, and forgot password
        // and the business screens fetch none themselves.
        if ("".equals(prefs.getString("api_key"))) {
            new ApiRequest(this, prefs.buildUrl("/apikey")).get(new ApiRequest.ResponseCallback() {
                @Override
                public void onCallbackReturn(String body) {
                    try {
                        prefs.saveString("api_key", new JSONObject(body).getJSONObject("data").getJSONObject("records").getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every start waits for the update check: a forced update holds it at its dialog.
        new AccessChecker(this, null).check(this);
    }

    /** The update check lets the app go on. */
    @Override
    public void onContinue() {
        // Logout blanks the stored profile, so a stored user is still logged in.
        if (UserStorage.loadUser(prefs, new Gson()) != null) {
            openNextScreen();
            return;
        }
        setContentView(R.layout.activity_login);

        emailField = findViewById(R.id.edt_email);
        passwordField = findViewById(R.id.edt_pass);
        loginButton = findViewById(R.id.btn_login);
        forgotButton = findViewById(R.id.btn_forgot);
        facebookButton = findViewById(R.id.btn_login_with_fb);
        registerText = findViewById(R.id.txt_register);
        businessButton = findViewById(R.id.btn_login_bus);
        for (View v : new View[]{loginButton, forgotButton, facebookButton, registerText, businessButton}) {
            v.setOnClickListener(this);
        }

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        presenter = new LoginPresenterImpl(this, this);
    }

    @Override
    public void onLater() {
        onContinue();
    }

    /** The check could not be made (offline, no answer) or was refused: the app goes on. */
    @Override
    public void onError(String message, int code) {
        onContinue();
    }

    /**
     * OtpModelImpl marks a verified phone with "isOtp" + member code; until then the user goes to
     * OTP, whose back press logs out again.
     */
    private void openNextScreen() {
        UserResult user = UserStorage.loadUser(prefs, new Gson());
        String memberCode = user.getUser().getRecords().getMember_code();
        if ("1".equals(prefs.getString("isOtp" + memberCode))) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, GetOtpActivity.class));
        }
        finish();
    }

    private void loginWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onClick(View v) {
        if (loginButton.equals(v)) {
            presenter.login(emailField.getText().toString(), passwordField.getText().toString());
        } else if (facebookButton.equals(v)) {
            loginWithFacebook();
        } else if (forgotButton.equals(v)) {
            startActivity(new Intent(this, ForgotPassFirstStepActivity.class));
        } else if (registerText.equals(v)) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (businessButton.equals(v)) {
            startActivity(new Intent(this, NewBusinessActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {
        ProgressDialogHelper.showProgress(this);
    }

    @Override
    public void showError(String message) {
        AppUtils.showMessageDialog(this, message);
    }

    @Override
    public void hideProgress() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void onLoginSuccess(String type) {
        openNextScreen();
    }

    /**
     * A new Facebook account was registered and logged in: it continues as RegisterActivity's
     * registrations do.
     */
    @Override
    public void showOtpScreen() {
        Intent intent = new Intent(this, GetOtpActivity.class);
        intent.putExtra("comeFrom", "register");
        startActivity(intent);
        finish();
    }

    @Override
    public void showRetryDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.login_facebook_retry)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.retry();
                    }
                })
                .setNegativeButton(R.string.btn_no, null)
                .show();
    }

    @Override
    public void showSignUp() {
        loginWithFacebook();
    }

    @Override
    public void showFatalError() {
        AppUtils.showMessageDialog(this, getString(R.string.login_facebook_error));
    }

    @Override
    protected void onDestroy() {
        // Results still in flight after this no longer reach the screen.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
