/*
 * Hosts the two-step activation screen: the user confirms a register number for the business id
 * passed in, then enters a PIN to activate it. Input events go to an ActivatePresenter built in
 * onViewCreated, which calls back through the ActivateView methods to show dialogs, reveal the PIN
 * step or launch the report screen. The fragment's arguments fix the business id, user id and flow
 * type, and the flow type picks the repository's activation endpoint. Whether the PIN step was
 * reached is saved across recreation and restored into the presenter before the view is attached.
 */
package com.elvetor.goldenfarm.business.activate;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.business.report.BusinessReportActivity;
import com.elvetor.goldenfarm.custom.PinCodeEditText;
import com.elvetor.goldenfarm.main.setting.MemberShopsRepository;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.KeyboardUtil;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;

public class ActivateFragment extends Fragment implements ActivateView {
    TextView yourBusinessIdLabel, businessIdText, businessWarningLabel;
    TextView enterLabel, enterPinLabel, contactInfoText;
    EditText registerNumberInput;
    Button enterBusinessButton, pinLoginButton;
    PinCodeEditText pinCodeInput;
    /**
     * Pressing Done on the PIN keyboard starts activation; returning false leaves the event
     * unconsumed so the editor's default action still runs.
     */
    private TextView.OnEditorActionListener pinEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.activate();
            }

            return false;
        }
    };
    /**
     * Starts activation from the button, then hides the soft keyboard for the clicked view.
     */
    private View.OnClickListener pinLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.activate();
            KeyboardUtil.hideKeyboard(getContext(), view);
        }
    };
    private View.OnClickListener showPinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.togglePinVisibility();
        }
    };
    /**
     * Starts the first step, checking the register number against the business id, then hides the
     * keyboard.
     */
    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.checkCvId();
            KeyboardUtil.hideKeyboard(getContext(), view);
        }
    };
    /**
     * Runs the same check as the enter button when Done is pressed on the register number field;
     * returning false keeps the default editor handling.
     */
    private TextView.OnEditorActionListener numberEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.checkCvId();
            }

            return false;
        }
    };
    /**
     * Business id, flow type and user id are filled from the fragment arguments in onCreate; cvId
     * is shown on screen and handed to the presenter through getCvId.
     */
    String cvId;
    String fromType;
    String userId;
    UserPreferences prefs;
    ImageView showPinImage;
    ConstraintLayout containerLayout;
    ActivatePresenter presenter;

    /**
     * Factory for the registration flow; the FROM_REGISTER_ID type makes the repository activate
     * through the customer shop endpoint.
     */
    public static ActivateFragment newRegisterInstance(String cvId, String userId) {
        return newInstance(cvId, userId, "FROM_REGISTER_ID");
    }

    /**
     * Stores the values under the same keys that onCreate reads back, so the fragment needs to be
     * created through one of these factories.
     */
    private static ActivateFragment newInstance(String cvId, String userId, String fromType) {
        Bundle argument = new Bundle();
        argument.putString("CV_ID", cvId);
        argument.putString("FROM_TYPE", fromType);
        argument.putString("USER_ID", userId);

        ActivateFragment fragment = new ActivateFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    private void bindViews(View view) {
        containerLayout = view.findViewById(R.id.container_business_activate);
        yourBusinessIdLabel = view.findViewById(R.id.textview_your_business_id_label);
        businessIdText = view.findViewById(R.id.textview_business_id);
        businessWarningLabel = view.findViewById(R.id.textview_business_warning_label);
        enterLabel = view.findViewById(R.id.textview_enter_label);
        registerNumberInput = view.findViewById(R.id.edittext_register_number);
        enterBusinessButton = view.findViewById(R.id.button_enter_business_name);
        enterPinLabel = view.findViewById(R.id.textview_enter_pin_code_label);
        pinCodeInput = view.findViewById(R.id.edittext_pin_code);
        showPinImage = view.findViewById(R.id.imageview_show_pin_code);
        pinLoginButton = view.findViewById(R.id.button_pin_login);
        contactInfoText = view.findViewById(R.id.textview_contact_info);
    }

    /**
     * Factory for the forgotten-PIN flow; any type other than FROM_REGISTER_ID sends activation to
     * the reset PIN endpoint.
     */
    public static ActivateFragment newForgotPinInstance(String cvId, String customerId) {
        return newInstance(cvId, customerId, "FROM_FORGOT_PIN_CODE");
    }

    /**
     * Starts with the PIN views hidden and the PIN masked; the views appear only when
     * showPinCodeStep runs after a successful check or a restored state.
     */
    private void setupViews() {
        setPinViewsVisible(false);
        businessIdText.setText(cvId);
        enterBusinessButton.setOnClickListener(enterClickListener);
        pinLoginButton.setOnClickListener(pinLoginClickListener);
        registerNumberInput.setOnEditorActionListener(numberEditorActionListener);
        pinCodeInput.setShowBulletPassword(true);
        pinCodeInput.setOnEditorActionListener(pinEditorActionListener);
        showPinImage.setImageResource(pinCodeInput.isPasswordMasked() ? R.mipmap.page1_3x : R
                .mipmap.page1_3x);
        showPinImage.setOnClickListener(showPinClickListener);
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(getContext());
    }

    /**
     * Opens the report screen for the loaded shops and business id, then finishes the host
     * activity so the activation screen is left behind.
     */
    @Override
    public void onActivated(MemberShopsResult.MemberShops memberShops) {
        BusinessReportActivity.launch(getContext(), memberShops, getCvId());
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    @Override
    public void onRegisterError(Throwable throwable) {
        AppUtils.showMessageDialog(getContext(), getString(R.string
                .business_unknown_error_occurred));
    }

    /**
     * Animates the layout change, applies the new mask state and refreshes the toggle icon from
     * the field's resulting state.
     */
    @Override
    public void setPinMasked(boolean masked) {
        android.support.transition.TransitionManager.beginDelayedTransition(containerLayout);
        pinCodeInput.setShowBulletPassword(masked);
        showPinImage.setImageResource(pinCodeInput.isPasswordMasked() ? R.mipmap.page1_3x : R
                .mipmap.page1_3x);
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        AppUtils.showMessageDialog(getContext(), errorMessage);
    }

    @Override
    public void onActivationError(Throwable throwable) {
        AppUtils.showMessageDialog(getContext(), getString(R.string
                .business_unknown_error_occurred));
    }

    /**
     * Shows or hides the PIN label, input and toggle together; GONE removes them from the layout
     * rather than only hiding them.
     */
    void setPinViewsVisible(boolean visibility) {
        enterPinLabel.setVisibility(visibility ? View.VISIBLE : View.GONE);
        pinCodeInput.setVisibility(visibility ? View.VISIBLE : View.GONE);
        showPinImage.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRegisterNumberPrompt() {
        AppUtils.showMessageDialog(getContext(), getString(R.string
                .business_activate_check_your_register_number));
    }

    @Override
    public void showActivationError(String errorMessage) {
        AppUtils.showMessageDialog(getContext(), errorMessage);
    }

    /**
     * Saves the ids for later screens; the user id is written under both USER_ID_TEMP and
     * customer_id.
     */
    @Override
    public void saveTempIds(String cvId, String userId) {
        prefs.saveString("CVID_TEMP", cvId);
        prefs.saveString("USER_ID_TEMP", userId);
        prefs.saveString("customer_id", userId);
    }

    /**
     * Moves to the second step: locks the register number field so it cannot change after the
     * check, removes the enter button and reveals the PIN views, animating the change.
     */
    @Override
    public void showPinCodeStep() {
        android.support.transition.TransitionManager.beginDelayedTransition(containerLayout);

        registerNumberInput.setEnabled(false);
        enterBusinessButton.setVisibility(View.GONE);
        setPinViewsVisible(true);
    }

    @Override
    public void showFillPinError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string
                .business_activate_fill_all_pin_code));
    }

    @Override
    public void showRegisterNumberError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string
                .business_activate_check_your_register_number));
    }

    @Override
    public void showPinNumberOnlyError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string
                .business_activate_pincode_allow_only_number));
    }

    @Override
    public int getPinMaxLength() {
        return pinCodeInput.getMaxLength();
    }

    @Override
    public boolean isPinMasked() {
        return pinCodeInput.isPasswordMasked();
    }

    @Override
    public String getCvId() {
        return cvId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getRegisterNumber() {
        return registerNumberInput.getText().toString();
    }

    @Override
    public String getPinCode() {
        return pinCodeInput.getText().toString();
    }

    /**
     * The presenter treats a visible PIN field as proof that the check step passed, and refuses
     * activation with a register number error until this is true.
     */
    @Override
    public boolean isPinContainerVisible() {
        return pinCodeInput.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the values stored by newInstance into fields before any view exists, so setupViews and
     * the presenter can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argument = getArguments();
        cvId = argument.getString("CV_ID");
        fromType = argument.getString("FROM_TYPE");
        userId = argument.getString("USER_ID");
        Log.d("fore-bus", "activate Fragment UserId= " + userId);
        Log.d("fore-bus", "activate Fragment UserId= " + cvId);
        prefs = new UserPreferences(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_activate, container, false);
    }

    /**
     * Clearing the presenter's view makes its null checks drop any server reply that arrives after
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.detachView();
    }

    /**
     * Persists whether the check step succeeded, so a recreated fragment reopens on the PIN step.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SHOULD_SHOW_PIN_CODE_CONTAINER", presenter.isActivated());
    }

    /**
     * Builds a fresh presenter and repositories each time the view is created, and the host must
     * be a NewBusinessActivity for the toolbar call. The saved flag is restored before attachView
     * because attachView reads it to decide whether to show the PIN step.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupViews();
        ((NewBusinessActivity) getActivity()).updateToolbarTitle();
        // Preferences shared by the presenter and both repositories; this object is separate from
        // the field set in onCreate.
        UserPreferences prefs = new UserPreferences(getContext());
        ActivateRepository mRepository = new ActivateRepository(getContext(), prefs, fromType);
        MemberShopsRepository settingRepository = new MemberShopsRepository(getContext(), prefs,
                GsonProvider.getGson());
        presenter = new ActivatePresenter(prefs, mRepository, settingRepository,getContext());

        if (savedInstanceState != null) {
            presenter.setActivated(savedInstanceState.getBoolean("SHOULD_SHOW_PIN_CODE_CONTAINER"));
        }
        presenter.attachView(this);
    }
}
