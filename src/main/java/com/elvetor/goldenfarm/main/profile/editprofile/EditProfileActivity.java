/*
 * Hosts the edit-profile screen for one field, chosen by the "edit_type" intent extra. onCreate
 * loads the stored user and creates the presenter; the first onResume asks it for the form layout,
 * which comes back through setViewType, where setupFieldForType binds the input fields, fills in
 * the stored value and sets fieldKey and errorMessage. The save menu item checks the input and
 * calls the presenter, which then drives the loading dialog, error dialogs and the success dialog
 * through the EditView methods. onDestroy detaches the presenter so network replies that arrive
 * later no longer reach this activity.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.MonthNames;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Locale;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener, EditView {

    private Context context;
    /**
     * Picks both the layout and the field setup, and is read again on every save.
     */
    private String editType;
    /**
     * The field being edited; for the password type it holds the old password. Null until
     * setViewType has run.
     */
    private EditText inputField;
    private EditText newPasswordField;
    private UserResult userResult;
    /**
     * Set to the current time in onCreate and never moved, so the date picker always opens on
     * today's date.
     */
    private Calendar calendar;
    private FrameLayout contentContainer;
    private Gson gson;
    private UserPreferences preferences;
    private EditPresenter presenter;

    /**
     * Shown when the field is empty on save. Not set for the password type, whose messages come
     * from resources directly.
     */
    private String errorMessage;
    /**
     * Form key sent to the server, such as "name" or "birth_date"; set by setupFieldForType.
     */
    private String fieldKey;

    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(context);
    }

    @Override
    public void showError(String message) {
        AppUtils.showMessageDialog(EditProfileActivity.this, message);
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void showUpdateSuccess() {
        // Not cancelable, so the only way out is the button, which also finishes the activity.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.txt_update_profile_success));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditProfileActivity.this.finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the date form registers this listener, so only the date field reaches here.
        if (inputField.equals(v)) {
            showDatePicker();
        }
    }

    // Focus listener for opening date picker
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        // Opens the picker when the date field gains focus; onClick covers taps on it.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showDatePicker();
            }
        }
    };

    /**
     * Writes the picked date into the field; nothing is sent until the user presses save.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            setDateText(year, monthOfYear, dayOfMonth);
        }
    };

    /**
     * DatePickerDialog reports the month zero-based, so it indexes MonthNames.MONTHS directly. For
     * example, 2000, 0, 5 gives "2000-" + MONTHS[0] + "-5". The day is not zero-padded.
     */
    private void setDateText(int year, int monthOfYear, int dayOfMonth) {
        inputField.setText(year + "-" + MonthNames.MONTHS[monthOfYear] + "-"
                + dayOfMonth);
    }

    /**
     * Must run after the form layout is attached, since it looks up ids in it, and that layout
     * must be the one loadLayoutForType picked for the same type, or findViewById finds nothing.
     * Most types prefill the stored value from userResult; email and password start empty. Email,
     * password and date return early and skip the cursor move at the end.
     */
    private void setupFieldForType(String type) {
        switch (type) {
            case "edit_type_name":
                fieldKey = "name";
                errorMessage = getString(R.string.name_error);
                inputField = (EditText) findViewById(R.id.edt_name);
                inputField.setText(userResult.getUser().getRecords().getName());
                break;
            case "edit_type_surname":
                fieldKey = "surname";
                errorMessage = getString(R.string.surname_error);
                inputField = (EditText) findViewById(R.id.edt_surname);
                inputField.setText(userResult.getUser().getRecords().getSurname());
                break;
            case "edit_type_email":
                fieldKey = "email";
                errorMessage = getString(R.string.email_error);
                inputField = (EditText) findViewById(R.id.edt_email);
                findViewById(R.id.btn_verify_email).setVisibility(View.GONE);
                return;
            case "edit_type_password":
                fieldKey = "password";
                inputField = (EditText) findViewById(R.id.edt_password_old);
                newPasswordField = (EditText) findViewById(R.id.edt_password_new);
                return;
            case "edit_type_date":
                fieldKey = "birth_date";
                errorMessage = getString(R.string.birth_date_error);
                inputField = (EditText) findViewById(R.id.edt_date);
                // Both a click and a focus gain open the picker; the initial text is the stored
                // birth date string as it is.
                inputField.setOnClickListener(this);
                inputField.setOnFocusChangeListener(focusListener);
                inputField.setText(userResult.getUser().getRecords().getBirth_date());
                return;
            case "edit_type_address":
                fieldKey = "address";
                errorMessage = getString(R.string.address_error);
                inputField = (EditText) findViewById(R.id.edt_address);
                inputField.setText(userResult.getUser().getRecords().getAddress());
                break;
            default:
                fieldKey = "phone";
                errorMessage = getString(R.string.phone_no_error);
                inputField = (EditText) findViewById(R.id.edt_phone);
                inputField.setText(userResult.getUser().getRecords().getPhone());
                break;
        }
        // Puts the cursor after the prefilled text, for example at index 5 for a 5-character name.
        inputField.setSelection(inputField.getText().length());
    }

    private void showDatePicker() {
        // Changes the process-wide default locale, not just this dialog's, before the dialog is
        // built.
        Locale.setDefault(Locale.US);
        // Calendar's month is zero-based, the same base the dialog uses, so it needs no
        // adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(null);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        datePickerDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.head_action_edit_profile));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        context = EditProfileActivity.this;
        calendar = Calendar.getInstance();
        gson = new Gson();
        preferences = new UserPreferences(this);
        // Must load before setupFieldForType reads the stored records from it.
        userResult = UserStorage.loadUser(preferences,gson);
        editType = getIntent().getStringExtra("edit_type");
        contentContainer = (FrameLayout) findViewById(R.id.view_add);

        // The presenter builds its own Gson, preferences and updater rather than using the ones
        // above.
        presenter = new EditPresenterImpl(EditProfileActivity.this, context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Detach before teardown so presenter callbacks that arrive later find no view.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                String message;
                // Three paths: password checks both fields for non-empty and at least 4
                // characters; email checks non-empty and format; every other type checks only
                // non-empty. For example an old password "abc" fails the length check before the
                // new one is looked at.
                if (editType.equals("edit_type_password") || editType.equals("edit_type_email")) {
                    if (!editType.equals("edit_type_email")) {
                        if (!inputField.getText().toString().isEmpty()) {
                            if (inputField.getText().toString().length() >= 4) {
                                if (!newPasswordField.getText().toString().isEmpty()) {
                                    if (newPasswordField.getText().toString().length() >= 4) {
                                        // Both fields passed, so the presenter shows loading and
                                        // posts the change.
                                        presenter.changePassword(inputField.getText().toString(), newPasswordField.getText().toString());
                                    } else {
                                        message = getString(R.string.password_length_error);
                                        AppUtils.showMessageDialog(EditProfileActivity.this, message);
                                    }
                                } else {
                                    message = getString(R.string.password_new_error);
                                    AppUtils.showMessageDialog(EditProfileActivity.this, message);
                                }
                            } else {
                                message = getString(R.string.password_length_error);
                                AppUtils.showMessageDialog(EditProfileActivity.this, message);
                            }
                        } else {
                            message = getString(R.string.password_old_error);
                            AppUtils.showMessageDialog(EditProfileActivity.this, message);
                        }
                    } else {
                        if (!inputField.getText().toString().isEmpty()) {
                            // The email is sent as an ordinary field update, keyed by fieldKey
                            // "email".
                            if (AppUtils.isValidEmail(inputField.getText().toString())) {
                                presenter.updateField(editType, fieldKey, inputField.getText().toString());
                            } else {
                                message = context.getString(R.string.password_error_format);
                                AppUtils.showMessageDialog(EditProfileActivity.this, message);
                            }
                        } else {
                            message = errorMessage;
                            AppUtils.showMessageDialog(EditProfileActivity.this, message);
                        }
                    }
                } else {
                    // Non-empty is the only rule here; the text is sent as typed, untrimmed, so a
                    // single space passes.
                    if (!inputField.getText().toString().isEmpty()) {
                        presenter.updateField(editType, fieldKey, inputField.getText().toString());
                    } else {
                        message = errorMessage;
                        AppUtils.showMessageDialog(EditProfileActivity.this, message);
                    }
                }
                // Returns the super result after any save; the save outcome arrives later through
                // the EditView methods.
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Asks the presenter to inflate the layout for editType at the first resume. Later ones
        // keep that form, and what the user typed in it.
        if (contentContainer.getChildCount() == 0) {
            presenter.loadLayoutForType(editType);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes, with no save and no prompt about unsaved input.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void setViewType(View v) {
        // The layout must be attached before setupFieldForType looks up field ids in it. Any
        // earlier one goes first, so the form is shown once.
        contentContainer.removeAllViews();
        contentContainer.addView(v);
        setupFieldForType(editType);
    }
}
