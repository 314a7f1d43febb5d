/*
 * Entry screen for business login: onCreate inflates the layout, sets up the toolbar, and reads a
 * temporary CVID and user id from UserPreferences. If both are present the PIN fragment is shown,
 * otherwise the business-id login fragment; neither first fragment goes on the back stack. The
 * toolbar arrow pops the back stack or finishes the activity, and onResume sets the toolbar title
 * from the type of fragment currently in R.id.business_container.
 */
package com.elvetor.goldenfarm.business.new_business_login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.activate.ActivateFragment;
import com.elvetor.goldenfarm.business.businessid.BusinessIdFragment;
import com.elvetor.goldenfarm.business.pin.PinFragment;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

public class NewBusinessActivity extends BaseActivity {

  private Toolbar toolbar;
  private UserPreferences preferences;

  /**
   * Assigned only when both stored values are non-empty; showPinFragment reads these fields, so
   * they must be set before it runs.
   */
  private String userId;
  private String cvid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_business_login);
    preferences = new UserPreferences(this);

    toolbar = findViewById(R.id.tool_bar);

    setupToolbar();

    // These locals shadow the fields of the same name until they are copied across in the else
    // branch.
    String cvid = preferences.getString("CVID_TEMP");
    String userId = preferences.getString("USER_ID_TEMP");

    // Either value missing or empty selects login; for example cvid "" with any userId still shows
    // the login fragment.
    if (cvid == null || cvid.equals("") || userId == null || userId.equals("")) {
      showLoginFragment(false); // Show login fragment if no userId/cvid is stored in preferences
    } else {
      this.userId = userId;
      this.cvid = cvid;

      showPinFragment(false); // Show pin verification fragment if userId and cvid is stored in preferences
    }
  }

  private void showLoginFragment(boolean addToStack) {
    Fragment loginFragment = new BusinessIdFragment();

    showFragment(loginFragment, "BUSINESS_LOGIN_FRAGMENT", addToStack);
  }

  private void showPinFragment(boolean addToStack) {
    Fragment pinFragment = PinFragment.newInstance(userId, cvid);

    showFragment(pinFragment, "BUSINESS_PIN_FRAGMENT", addToStack);
  }

  /**
   * Same steps as FragmentSwitcher.showFragment, using this activity's support fragment manager.
   */
  private void showFragment(Fragment fragment, String tag, boolean addToStack) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.replace(R.id.business_container, fragment, tag);

    if (addToStack) {
      transaction.addToBackStack(tag);
    }

    transaction.commit();
  }

  private void setupToolbar() {
    toolbar.setTitle(getString(R.string.business_business_login));
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        navigateBack();
      }
    });
  }

  /**
   * Returns without change when no fragment is attached yet. A fragment of any other type also
   * leaves the current title as it is.
   */
  public void updateToolbarTitle() {
    Fragment containedFragment = getSupportFragmentManager().findFragmentById(R.id.business_container);
    if (containedFragment == null)
      return;

    if (containedFragment instanceof BusinessIdFragment) {
      toolbar.setTitle(R.string.business_business_login);
    } else if (containedFragment instanceof PinFragment) {
      toolbar.setTitle(R.string.business_enter_pin_code_upper_case);
    } else if (containedFragment instanceof ActivateFragment) {
      toolbar.setTitle(R.string.business_activate_id);
    }
  }

  /**
   * Handler for the toolbar arrow. It finishes the activity only when getBackStackEntryCount()
   * on the fragment manager returns zero or less.
   */
  void navigateBack() {
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      // popBackStack is asynchronous, and the toolbar title is not refreshed here.
      getSupportFragmentManager().popBackStack();
    } else {
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The title is recomputed on every resume, so it follows whichever fragment is attached at
    // that moment.
    updateToolbarTitle();
  }
}
