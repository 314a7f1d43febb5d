/*
 * Shows the stored user's member card: the name, the card number split into groups of four, a
 * circular profile photo and a QR code of the member code. onCreate loads the saved UserResult
 * through UserStorage and reads where the screen was opened from. It then binds the views before
 * populateCard fills them, and populateCard needs both steps done first. The close button either
 * just finishes or, when the screen was reached from somewhere other than the profile, first
 * restarts MainActivity in a fresh task.
 */
package com.elvetor.goldenfarm.main.profile.membercard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class MemberCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the application context taken in onCreate; it is only used to build the preferences.
     */
    private Context context;
    private ImageView profileImage, qrCodeImage;
    private TextView cardName, cardNumberLabel, cardNumber;
    private Button closeButton;
    private Gson gson;
    private UserPreferences preferences;
    private UserResult userResult;
    /**
     * Origin of the screen, from the "action_from" extra. onCreate defaults it to
     * "action_from_profile" when the extra is missing, so it is not null by the time onClick reads
     * it.
     */
    private String actionFrom;
    private ProgressBar progressBar;

    private void loadProfileImage(String imageUrl) {
        // Profile Image
        userResult.getUser().getRecords().setImg(imageUrl);
        UserStorage.saveUser(preferences, gson, userResult);
        Glide.with(this).asBitmap().load(imageUrl).centerCrop()
                .placeholder(R.mipmap.bg_place_profile_holder)
                .into(new BitmapImageViewTarget(profileImage) {
                    // Overriding setResource turns the decoded bitmap into a circular drawable
                    // instead of showing the square crop. The placeholder is shown until then.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        profileImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    private void bindViews() {
        profileImage = (ImageView) this.findViewById(R.id.img_profile);

        qrCodeImage = (ImageView) this.findViewById(R.id.img_qrCode);

        cardName = (TextView) this.findViewById(R.id.card_name);
        cardNumberLabel = (TextView) this.findViewById(R.id.card_number_label);
        cardNumber = (TextView) this.findViewById(R.id.card_number);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        // Close Button
        closeButton = (Button) this.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

    }

    private void generateQrCode(String codeText) {
        try {
            // The QR code is drawn at 500 x 500 px, and 50 px is cut from every side, leaving a
            // 400 x 400 bitmap with its outer border removed.
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(codeText, BarcodeFormat.QR_CODE, 500, 500);
            int crop = 50;
            Bitmap cropped = Bitmap.createBitmap(bitmap, crop, crop, bitmap.getWidth() - (crop * 2), bitmap.getHeight() - (crop * 2));
            qrCodeImage.setImageBitmap(cropped);
        } catch (Exception e) {
            Log.e("generateQrException", e.getLocalizedMessage());
        }
    }

    public void populateCard() {
        progressBar.setVisibility(View.GONE);

        cardName.setText(userResult.getUser().getRecords().getName());

        char[] cardCharNumber = userResult.getUser().getRecords().getMember_code().toCharArray();
        // Only a 16-character member code is grouped and shown; any other length leaves the number
        // view unchanged. For example, "1234567812345678" becomes "1234 5678 1234 5678", which is
        // 19 characters, the builder's starting capacity.
        if (cardCharNumber.length == 16) {
            StringBuilder sb = new StringBuilder(19);
            for (int i = 0; i < cardCharNumber.length; i++) {
                // A space goes before indexes 4, 8 and 12, never before the first character.
                if (i != 0 && i % 4 == 0) sb.append(" ");
                sb.append(cardCharNumber[i]);
            }
            cardNumber.setText(sb.toString());
        }
        loadProfileImage(userResult.getUser().getRecords().getImg());
        generateQrCode(userResult.getUser().getRecords().getMember_code());
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeButton)) {
            // When the screen was opened from somewhere other than the profile, MainActivity
            // starts as the root of a new, cleared task, tagged as coming from registration.
            if (!actionFrom.equals("action_from_profile")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("action_from", "action_from_register");
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // finish runs in both cases, so when opened from the profile the card simply closes
            // back to the previous screen.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card);
        context = getApplication();
        preferences = new UserPreferences(context);
        gson = new Gson();
        // populateCard reads the user record directly, so a saved user is expected here.
        userResult = UserStorage.loadUser(preferences, gson);
        actionFrom = getIntent().getStringExtra("action_from");
        if (actionFrom == null) {
            actionFrom = "action_from_profile";
        }

        bindViews();
        populateCard();

        // Reports a screen view named "MEMBER CARD" to the tracker supplied by BaseActivity.
        getGATracker().setScreenName("MEMBER CARD");
        getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
