package com.elvetor.goldenfarm.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

  /**
   * Called when the instance ID token is refreshed; passes the current value on.
   */
  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();

    // Passes on the value from the instance ID singleton, after the superclass has handled the
    // refresh.
    sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
  }

  private void sendRegistrationToServer(String token) {
    // Intentionally left empty.
  }

}
