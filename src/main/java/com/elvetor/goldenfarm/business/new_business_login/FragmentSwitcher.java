/*
 * Static helpers that swap the fragment shown in a container with a single fade-transition replace
 * transaction, optionally recorded on the back stack under the same tag used to find the fragment.
 * showFragment always targets R.id.business_container, while showFragmentInContainer takes the
 * container id from the caller.
 */
package com.elvetor.goldenfarm.business.new_business_login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elvetor.goldenfarm.R;

public class FragmentSwitcher {

  public static void showFragment(Fragment fragment, String tag, boolean addToStack, FragmentManager fm) {
    FragmentTransaction transaction = fm.beginTransaction();

    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.replace(R.id.business_container, fragment, tag);

    if (addToStack)
      transaction.addToBackStack(tag);

    // commit() only schedules the transaction, so the new fragment is not yet attached when this
    // method returns.
    transaction.commit();
  }

  public static void showFragmentInContainer(Fragment fragment,
                                             String tag,
                                             boolean addToStack,
                                             FragmentManager fm,
                                             int containerId) {
    FragmentTransaction transaction = fm.beginTransaction();

    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.replace(containerId, fragment, tag);

    if (addToStack)
      transaction.addToBackStack(tag);

    transaction.commit();
  }
}
