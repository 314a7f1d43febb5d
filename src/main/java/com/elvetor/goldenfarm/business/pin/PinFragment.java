/*
 * Runs the PIN step of business login. newInstance stores the customer id and cvid as arguments,
 * onCreate reads them back, and onViewCreated binds views, shows the cvid, saves both values as
 * temporary credentials, and builds a PinPresenter with a shared UserPreferences, a
 * PinRemoteRepository and a BusinessIdRemoteRepository. Clicks and the keyboard Done action call
 * the presenter, which answers through the PinView methods: progress and message dialogs, opening
 * the report screen with the user's shops, moving to the forgot-PIN activation screen, or clearing
 * the back stack and returning to business-id entry.
 */
package com.elvetor.goldenfarm.business.pin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.activate.ActivateFragment;
import com.elvetor.goldenfarm.business.businessid.BusinessIdFragment;
import com.elvetor.goldenfarm.business.businessid.BusinessIdRemoteRepository;
import com.elvetor.goldenfarm.business.businessid.BusinessIdRepository;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.business.report.BusinessReportActivity;
import com.elvetor.goldenfarm.custom.PinCodeEditText;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.GsonProvider;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.TextViewUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

public class PinFragment extends Fragment implements PinView{
    //Views mapping
    private TextView yourBusinessIdLabel;
    private TextView businessIdText;
    private TextView enterPinLabel;
    PinCodeEditText pinInput;
    private TextView resetPinButton;
    private TextView useAnotherAccountButton;
    Button loginButton;

    //Presenter

    PinPresenter presenter;

    /**
     * Both come from the fragment arguments in onCreate; userId is what gets sent with the PIN,
     * while the cvid is shown on screen and read back from there by getBusinessId.
     */
    private String userId;
    private String cvid;

    public PinFragment() {

    }

    /**
     * Takes the customer id first and the cvid second; putting them in the argument Bundle lets
     * them survive the system re-creating the fragment.
     */
    public static PinFragment newInstance(String user_id, String cvid){
        Bundle args = new Bundle();
        args.putString("USER_ID", user_id);
        args.putString("CVID", cvid);

        PinFragment pinFragment =  new PinFragment();
        pinFragment.setArguments(args);
        return pinFragment;
    }

    private void setupListeners(Bundle savedInstanceState){
        TextViewUtils.underline(this.resetPinButton);
        // The displayed cvid is the value getBusinessId later returns, so the shop lookup and the
        // forgot-PIN flow both use what is shown here.
        businessIdText.setText(cvid);
        pinInput.setOnEditorActionListener(pinEditorActionListener);
        loginButton.setOnClickListener(loginClickListener);
        resetPinButton.setOnClickListener(resetPinClickListener);
        useAnotherAccountButton.setOnClickListener(useAnotherClickListener);
    }

    private void bindViews(View view){
        this.yourBusinessIdLabel = (TextView) view.findViewById(R.id.textview_your_business_id_label);
        this.businessIdText = (TextView) view.findViewById(R.id.textview_business_id);
        this.enterPinLabel = (TextView) view.findViewById(R.id.textview_enter_pin_code_label);
        this.pinInput = (PinCodeEditText) view.findViewById(R.id.edittext_pin_code);
        this.resetPinButton = (TextView) view.findViewById(R.id.textview_reset_pin_code);
        this.useAnotherAccountButton = (TextView) view.findViewById(R.id.textview_use_another_account);
        this.loginButton = (AppCompatButton) view.findViewById(R.id.button_pin_login);
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // userId comes from the arguments, not from the screen; the PIN itself is read by the
            // presenter through getPin.
            presenter.submitPin(userId);
        }
    };

    private View.OnClickListener resetPinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.resetPin();
        }
    };

    private View.OnClickListener useAnotherClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.logout();
        }
    };

    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(getContext());
    }

    @Override
    public void openReport(MemberShopsResult.MemberShops shops) {
        // Finishing the host activity after launching the report removes the login screens, so
        // Back from the report does not return to PIN entry.
        BusinessReportActivity.launch(getContext(), shops, getBusinessId());
        getActivity().finish();
    }

    private TextView.OnEditorActionListener pinEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            //If user enters pin from keyboard
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.submitPin(userId);
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only set by newInstance, so the fragment has to be created through it;
        // the no-argument constructor alone leaves the bundle null.
        Bundle bundle = getArguments();
        userId =  bundle.getString("USER_ID");
        cvid = bundle.getString("CVID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_pin, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupListeners(savedInstanceState);

        // This one UserPreferences instance is shared by the temp credentials, the URL builder in
        // PinRemoteRepository and the presenter, which clears the same keys on logout.
        UserPreferences user = new UserPreferences(getContext());
        saveTempCredentials(user);

        ((NewBusinessActivity) getActivity()).updateToolbarTitle();

        Gson gson = GsonProvider.getGson();
        PinRepository repository = new PinRemoteRepository(getContext(), user, gson);
        BusinessIdRepository businessIdRepository = new BusinessIdRemoteRepository(getContext());
        
        presenter = new PinPresenter(user, repository, businessIdRepository);
        presenter.attachView(this);
    }
    @Override
    public String getBusinessId() {
        return businessIdText.getText().toString();
    }

    @Override
    public String getPin() {
        return pinInput.getText().toString();
    }

    @Override
    public int getPinLength() {
        // The presenter requires the trimmed PIN to be exactly this long, so the input's maximum
        // length sets the required PIN size.
        return pinInput.getMaxLength();
    }

    public void saveTempCredentials(UserPreferences user) {
        // These keys hold the pending cvid and customer id while the PIN step is open; logout in
        // the presenter blanks them.
        user.saveString("CVID_TEMP", cvid);
        user.saveString("USER_ID_TEMP", userId);
    }

    @Override
    public void navigateToActivate(String cvid) {
        // The forgot-PIN activation receives the cvid passed in by the presenter and the userId
        // from the arguments.
        Fragment activateFragment = ActivateFragment.newForgotPinInstance(cvid, userId);
        FragmentSwitcher.showFragment(activateFragment, "ACTIVATE_BUSINESS_ID", true, getFragmentManager());
    }

    @Override
    public void showUnknownError(Throwable e) {
        // The throwable is not shown; this method always displays the same fixed message.
        AppUtils.showMessageDialog(getContext(), getString(R.string.business_unknown_error_occurred));
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void showMessage(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    @Override
    public void showEmptyPinError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string.business_activate_fill_all_pin_code));
    }

    @Override
    public void showInvalidPinError() {
        AppUtils.showMessageDialog(getContext(), getString(R.string.business_activate_pincode_invalid));
    }

    @Override
    public void navigateBackToBusinessId() {
        BusinessIdFragment businessIdFragment = new BusinessIdFragment();
        // Popping with a null name and the inclusive flag empties the whole back stack, so the new
        // business-id fragment is shown with no earlier login screens behind it.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentSwitcher.showFragment(businessIdFragment, "BUSINESS_LOGIN_FRAGMENT", false, getFragmentManager());

    }
}
