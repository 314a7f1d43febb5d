package com.elvetor.goldenfarm.fcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * <p>
 * A class extending WakefulBroadcastReceiver that hands incoming messages
 * to {@link MyFirebaseMessagingService} while keeping the device awake.
 */

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

  /**
   * Every received intent is redirected, unchanged apart from its component, to the messaging
   * service in this package.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // Explicitly specify that MyFirebaseMessagingService will handle the intent.
    ComponentName comp = new ComponentName(context.getPackageName(),
        MyFirebaseMessagingService.class.getName());
    // Start the service, keeping the device awake while it is launching.
    startWakefulService(context, (intent.setComponent(comp)));
    // Marks the broadcast as handled with a success result once the wakeful start has been
    // requested.
    setResultCode(Activity.RESULT_OK);
  }
}
