package com.elvetor.goldenfarm.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.main.productdetail.ProductDetailActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * <p>
 * A class extending {@link FirebaseMessagingService}.
 * Receives Firebase messages and shows them as notifications.
 */

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Create and show a simple notification containing the received FCM message.
   *
   * @param title     Notification title.
   * @param message   Notification body.
   * @param extraData Data payload; "type" and "value" decide which screen is opened.
   */
  private void showNotification(String title, String message, Map<String, String> extraData) {

    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_login);

    // Create an intent and return to main activity when user taps on notification.
    Intent intent = new Intent(this, MainActivity.class);
    // If MainActivity is already in the task, the activities above it are closed instead of
    // stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // All PendingIntents here use request code 0. Two with the same target class count as one, and
    // FLAG_UPDATE_CURRENT below replaces the extras of an existing match.
    PendingIntent pendingIntent = PendingIntent
        .getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

    // setup notificationBuilder and its properties
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, getString(R.string.default_notification_id))
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound((RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)))
            .setContentIntent(pendingIntent)
            .setLargeIcon(bitmap)
            .setSmallIcon(android.R.drawable.ic_menu_today)
            .setPriority(NotificationCompat.PRIORITY_HIGH);

    // Without a "type" key the tap action set above stays, opening MainActivity with no extras.
    String type = extraData.get("type");
    if (type != null) {
      // A missing "value" is passed on as an empty string, so the target screen never reads null
      // for it.
      String value = "";

      if (extraData.get("value") != null) {
        value = extraData.get("value");
      }

      Intent newIntent;
      // "open" and any unknown type keep the default MainActivity intent.
      switch (type) {
        case "open":
          notificationBuilder.setContentIntent(pendingIntent);
          break;
        case "promotion":
          newIntent = new Intent(this, MainActivity.class);
          newIntent.putExtra("type", type);
          newIntent.putExtra("value", value);
          newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          notificationBuilder.setContentIntent(PendingIntent
              .getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
          break;
        case "product":
          newIntent = new Intent(this, ProductDetailActivity.class);
          newIntent.putExtra("type", "product");
          newIntent.putExtra("value", value);
          newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          notificationBuilder.setContentIntent(PendingIntent
              .getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
          break;
        default:
          notificationBuilder.setContentIntent(pendingIntent);
          break;
      }
    }

    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
    // Light blinks in the primary colour, on 1000 ms and off 300 ms.
    notificationBuilder
        .setLights(ContextCompat.getColor(this, R.color.colorPrimary), 1000, 300);

    // get android system notificationManager and show the notification.
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // The fixed id 0 makes each new message replace the notification already shown instead of
      // adding another.
      notificationManager.notify(0, notificationBuilder.build());
    }
  }

  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from FCM.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    String title, body;
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    Map<String, String> extraData = remoteMessage.getData();

    // Data-only messages carry title and body in the data map. Either is null when its key is
    // absent.
    if (notification == null) {
      // get title and body from the data payload.
      title = extraData.get("title");
      body = extraData.get("body");
    } else {
      // get title and body from the notification payload.
      title = notification.getTitle();
      body = notification.getBody();
    }

    // show notification on device
    showNotification(title, body, extraData);
  }
}
