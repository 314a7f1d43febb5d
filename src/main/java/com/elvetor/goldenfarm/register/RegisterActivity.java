/*
 * Registration screen: it collects name, email, both passwords, birth date, phone and address, and
 * hands them to a presenter that validates them and talks to the server. The presenter answers
 * through the view methods to show or hide progress, show an error dialog, or report success. On
 * success the screen logs an analytics event with the stored user's details, opens the OTP screen
 * and closes itself. The birth date is filled in only through a date picker, which opens on focus
 * or click. The presenter is detached in onDestroy so that late network replies reach no view.
 */
package com.elvetor.goldenfarm.register;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.otp.GetOtpActivity;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.MonthNames;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Locale;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView {

    private EditText nameField, emailField, passwordField, rePasswordField, birthDateField, phoneField, addressField;
    private Button registerButton;
    private AppEventsLogger eventsLogger;
    private UserPreferences sessionPrefs;
    private Gson gson;
    /**
     * Set to this in onCreate and used as the owner of the date picker dialog.
     */
    private Context context;

    /**
     * Created once in onCreate with the time at that moment and only read to seed the picker. The
     * picker therefore always opens at that date, not at the last picked one.
     */
    private Calendar calendar;
    private RegisterPresenter presenter;
    // Date select
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear from the picker is zero-based and is used directly as the index into
            // MonthNames.MONTHS. The day is not padded, so year 1990, month 0, day 5 becomes
            // "1990-" + MONTHS[0] + "-5".
            showSelectedDate(year, monthOfYear, dayOfMonth);
        }
    };

    // When date select
    private void showSelectedDate(int year, int monthOfYear, int dayOfMonth) {

        // Set date to the birth date field
        birthDateField.setText(new StringBuilder()
                .append(year).append("-").append(MonthNames.MONTHS[monthOfYear]).append("-").append(dayOfMonth));
    }

    // Opens the date picker and hides the keyboard when the birth date field gains focus
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs only when the field gains focus; losing focus does nothing.
            if (hasFocus) {
                showDatePicker();
                hideKeyboard();
            }
        }
    };

    // Show date picker dialog
    private void showDatePicker() {

        // Changes the default locale for the whole process to US before the dialog is built, and
        // the change stays after the dialog closes.
        Locale.setDefault(Locale.US);
        // The dialog opens at the year, month and day held in calendar.
        DatePickerDialog _dialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        _dialog.setTitle(null);

        _dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        _dialog.show();
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(RegisterActivity.this);
    }

    @Override
    public void showError(String msg) {
        hideKeyboard();
        AppUtils.showMessageDialog(this, msg);
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    //save event track
    public void trackRegistration(String registrationMethod) {

        // Expects the preferences to already hold the user. In the register flow, the interactor's
        // login step saves the login response before success is reported, and this runs after
        // that.
        UserResult userResult = UserStorage.loadUser(sessionPrefs, gson);
        // Joins id, name, surname, email and the method in that order, so "EMAIL" ends the string
        // as ", EMAIL".
        String     userInfo   = userResult.getUser().getRecords().getId() + ", " + userResult.getUser().getRecords().getName() + ", " + userResult.getUser().getRecords().getSurname() + ", " + userResult.getUser().getRecords().getEmail() + ", " + registrationMethod;

        Bundle parameters = new Bundle();
        // The whole joined string goes into the single "Registration Method" parameter.
        parameters.putString("Registration Method", userInfo);

        eventsLogger.logEvent("Complete Registration", parameters);
    }

    @Override
    public void onRegisterSuccess() {

        trackRegistration("EMAIL");
        Intent _i = new Intent(this, GetOtpActivity.class);
        // Tells the OTP screen, through the "comeFrom" extra, that it was opened from
        // registration.
        _i.putExtra("comeFrom", "register");
        startActivity(_i);
        // Finishing removes this screen from the back stack, so going back from the OTP screen
        // does not return here.
        finish();
    }

    public void hideKeyboard() {

        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) RegisterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    @Override
    public void onClick(View v) {

        if (registerButton.equals(v)) {

            // Raw field text is passed as it is; all checks happen in the interactor.
            presenter.register(nameField.getText().toString(),
                    emailField.getText().toString(),
                    passwordField.getText().toString(),
                    rePasswordField.getText().toString(),
                    birthDateField.getText().toString(),
                    phoneField.getText().toString(),
                    addressField.getText().toString());

        } else if (birthDateField.equals(v)) {
            // The click path covers taps while the field already has focus, because the focus
            // listener fires only when focus changes.
            showDatePicker();
            hideKeyboard();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        eventsLogger = AppEventsLogger.newLogger(this);
        sessionPrefs = new UserPreferences(this);
        gson         = new Gson();
        // Kept for the date picker dialog, which needs an owning context.
        context = this;

        Toolbar toolbar = this.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar _actionBar = getSupportActionBar();
        if (_actionBar != null) {
            _actionBar.setTitle(getString(R.string.head_action_register));
            _actionBar.setDisplayHomeAsUpEnabled(true);
        }

        nameField = findViewById(R.id.edt_name);
        emailField = findViewById(R.id.edt_email);
        passwordField = findViewById(R.id.edt_pass);
        rePasswordField = findViewById(R.id.edt_re_pass);
        birthDateField = findViewById(R.id.edt_birth_date);
        birthDateField.setOnClickListener(this);
        // Both a click listener and a focus listener are set, so the picker can open either way.
        birthDateField.setOnFocusChangeListener(focusChangeListener);
        phoneField = findViewById(R.id.edt_phone_no);
        addressField = findViewById(R.id.edt_address);

        registerButton = findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        calendar = Calendar.getInstance(Locale.ENGLISH);

        // This activity serves as both the context and the view the presenter reports to.
        presenter = new RegisterPresenterImpl(this, this);
    }

    @Override
    protected void onDestroy() {
        // Detaching first means any network reply that arrives later is dropped by the presenter
        // instead of touching this destroyed screen.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen rather than opening a parent activity.
        finish();
        return super.onSupportNavigateUp();
    }

}
