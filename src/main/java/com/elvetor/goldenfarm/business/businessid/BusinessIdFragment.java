/*
 * Runs the first step of business login: the user types a business id, and the fragment hands it
 * to a BusinessIdPresenter, which asks the server whether the id belongs to an existing customer.
 * The presenter answers through the BusinessIdView methods, which show or hide a progress dialog,
 * show a message dialog, or replace this fragment with the PIN screen or the activation screen.
 * The presenter is created and attached in onViewCreated after views and listeners are bound, and
 * detached in onDestroyView so late server replies do not touch a destroyed view.
 */
package com.elvetor.goldenfarm.business.businessid;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.activate.ActivateFragment;
import com.elvetor.goldenfarm.business.pin.PinFragment;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.business.new_business_login.NewBusinessActivity;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;

public class BusinessIdFragment extends Fragment implements BusinessIdView {

    //Views mapping
    private ImageView fiveStarImage;
    private TextView fiveStarHeader;
    private TextView businessIdHeader;
    private EditText businessIdInput;
    private Button loginButton;
    private TextView contactInfo;
    /**
     * Null until onViewCreated runs; the listeners below dereference it, so they depend on the
     * view having been created first.
     */
    BusinessIdPresenter presenter;

    private void bindViews(View view){
        fiveStarImage = (ImageView) view.findViewById(R.id.imageview_five_star_business);
        fiveStarHeader = (TextView) view.findViewById(R.id.textview_five_star_header);
        businessIdHeader = (TextView) view.findViewById(R.id.textview_business_id_header);
        businessIdInput = (EditText) view.findViewById(R.id.edittext_business_id);
        loginButton = (Button) view.findViewById(R.id.button_business_login);
        contactInfo = (TextView) view.findViewById(R.id.textview_contact_info);
    }

    private  void bindListeners(){
        businessIdInput.setOnEditorActionListener(editorActionListener);
        loginButton.setOnClickListener(loginClickListener);
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Whitespace-only input counts as empty, so "   " shows the prompt instead of making a
            // request; otherwise the untrimmed text is what gets submitted.
            if(businessIdInput.getText().toString().trim().equals("")){
                showMessage("Please enter you business id");
            }else{
                presenter.submit(getBusinessId());

            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the Done action submits; returning false for other actions leaves them to the
            // keyboard's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //login from keyboard
                presenter.submit(getBusinessId());
                return true;
            }
            return false;
        }
    };

    private void hideKeyboard(){
        // If nothing holds focus there is no window token to close the keyboard with, so the step
        // is skipped.
        View view = getActivity().getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
    public String getBusinessId(){
        return businessIdInput.getText().toString();
    }


    @Override
    public void showMessage(String message) {
        AppUtils.showMessageDialog(getContext(), message);
    }

    @Override
    public void navigateToPin(String cvid, String user_id) {
        hideKeyboard();
        Log.d("fore-bus", "activated sucesss " + user_id);
        Log.d("fore-bus", "activated sucesss " + cvid);

        Fragment pinFragment = PinFragment.newInstance(user_id, cvid);
        FragmentSwitcher.showFragment(pinFragment, "BUSINESS_PIN_FRAGMENT", true, getFragmentManager());
    }


    @Override
    public void showLoading() {
        ProgressDialogHelper.showProgress(getContext());
    }

    @Override
    public void navigateToActivate(String cvid,String user_id) {
        hideKeyboard();
        Fragment activateFragment = ActivateFragment.newRegisterInstance(cvid, user_id);
        FragmentSwitcher.showFragment(activateFragment, "ACTIVATE_BUSINESS_ID", true, getFragmentManager());
        Log.d("fore-bus", "go to down");

    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    //Initialize views
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();

        ((NewBusinessActivity) getActivity()).updateToolbarTitle();

        // A new presenter is made each time the view is created, replacing the earlier one that
        // onDestroyView has already detached.
        presenter = new BusinessIdPresenter();
        presenter.attachView(this,getContext());
    }
}
