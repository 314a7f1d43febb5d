/*
 * Shows the signed-in member's profile screen and lets them edit it. On each resume it reloads the
 * stored user record into the name, contact and member-number views, fetches the point balance and
 * level from the server, and draws the avatar as a circle. Tapping a row opens the editor for that
 * field and tapping the card opens the member card. Tapping the avatar runs a chain: permission
 * check, image picker, upload, server-side field update, then a local save and redraw. The user
 * record is shared state: onCreate loads it before initViews reads it, and refreshProfile and
 * loadProfileImage both reload it or write it back through UserStorage.
 */
package com.elvetor.goldenfarm.main.profile;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.login.LoginActivity;
import com.elvetor.goldenfarm.main.profile.editprofile.EditProfileActivity;
import com.elvetor.goldenfarm.main.profile.editprofile.ProfileUpdateRepository;
import com.elvetor.goldenfarm.main.profile.editprofile.ProfileUpdater;
import com.elvetor.goldenfarm.main.profile.membercard.MemberCardActivity;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.api.FeedApi;
import com.elvetor.goldenfarm.dialog.LoadingDialog;
import com.elvetor.goldenfarm.obj.UserResult;
import com.elvetor.goldenfarm.storage.ImageUploader;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.elvetor.goldenfarm.utility.UserStorage;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.vansuita.pickimage.bundle.PickSetup;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every tappable view, so a single onClick method
 * routes all taps by comparing the clicked view against the stored fields.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cached user record: loaded in onCreate, replaced in refreshProfile, and changed in place by
     * loadProfileImage before being saved back to storage.
     */
    private UserResult userResult;
    /**
     * Passed together with gson to every UserStorage call; both are created in onCreate and must
     * exist before onResume triggers refreshProfile.
     */
    private UserPreferences preferences;
    private com.google.gson.Gson gson;

    private TextView suggestionText;
    private TextView nameText;
    private TextView pointText;
    private TextView memberNoText;
    private TextView memberLevelText;
    private TextView errorText;
    private TextView titleName;
    private TextView titleEmail;
    private TextView titleDate;
    private TextView titleAddress;
    private TextView titlePhone;

    private LinearLayout headerContainer;
    private LinearLayout cardSection;

    /**
     * Created at the end of onCreate and used only by saveImageUrl once an upload has produced a
     * URL.
     */
    private ProfileUpdateRepository editProfileUploader;

    private ImageView backgroundImage;
    private ImageView profileImage;
    private ImageView closeButton;
    private ImageView memberImage;
    private ImageView pointIcon;

    private RelativeLayout nameView;
    private RelativeLayout passwordView;
    private RelativeLayout emailView;
    private RelativeLayout dateView;
    private RelativeLayout addressView;
    private RelativeLayout phoneView;
    private RelativeLayout logoutView;

    /**
     * Bottom sheet built in initViews from choose_img_menu_layout; its two menu items send their
     * taps back to onClick.
     */
    private android.support.design.widget.BottomSheetDialog imageChooserDialog;

    private TextView chooseAlbumItem;
    private TextView chooseCameraItem;

    private static final String TAG = ProfileActivity.class.getName();

    /**
     * Last point and level from a successful load; a failed load leaves them unchanged.
     */
    private String point;
    private String level;

    /**
     * Receives the outcome of loadPoint; every response that loadPoint parses ends in exactly one
     * of these two calls.
     */
    interface PointCallback {
        void onPointLoaded(String point, String level);

        void onPointError(String msg);
    }


    // Groups the member code into blocks of four characters.
    private String formatMemberCode(String code) {
        // Example: "12345678901" becomes "1234 5678 901". At i = 3 and i = 7, (i + 1) % 4 is zero,
        // so a space follows; the last-index check stops a trailing space, so "12345678" gives
        // "1234 5678". An empty code returns an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); ++i) {
            sb.append(code.charAt(i));
            if (i != code.length() - 1) {
                if ((i + 1) % 4 == 0) {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Asks for camera and both storage permissions in one request; the picker opens only when all
     * three are granted, otherwise the rationale dialog offers a way to the system settings.
     */
    private void requestImagePermissions() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            PickSetup setup = new PickSetup();
                            setup.setCameraIcon(0);
                            setup.setGalleryIcon(0);
                            setup.setCameraButtonText(getString(R.string.title_take_a_photo));
                            setup.setGalleryButtonText(getString(R.string.title_choose_from_gallery));
                            setup.setCancelText(getString(R.string.txt_btn_cancel));

                            // The picked file's path goes straight to uploadImage, which starts
                            // the upload and profile-update chain.
                            com.vansuita.pickimage.dialog.PickImageDialog.build(setup)
                                    .setOnPickResult(result -> onImagePicked(result))
                                    .show(getSupportFragmentManager());

                        } else {
                            showPermissionRationale();
                        }

                    }


                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // Continues the request at once so the system prompt is shown again; a
                        // refusal still arrives in onPermissionsChecked and leads to
                        // showPermissionRationale.
                        token.continuePermissionRequest();
                    }


                    private void onImagePicked(com.vansuita.pickimage.bean.PickResult result) {
                        uploadImage(result.getPath());
                    }
                }).check();
    }

    /**
     * Opens this app's page in the system settings; the "package:" URI with this package name
     * picks which app the page shows. Its parameters match a dialog click listener so it can be
     * used as the button's lambda.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The Cancel button has no listener, so it only closes the dialog and nothing is retried.
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setMessage("We need to access to camera and storage to pick an image.")
                .setPositiveButton("Settings", (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Reads the customer id from freshly loaded storage, not from the userResult field, and issues
     * a GET to /customer/point/<id>. A status_code of "200" passes data.point and data.level to
     * the callback; any other status, or JSON missing a key, reports the localized error text
     * instead.
     */
    private void loadPoint(PointCallback callback) {
        UserResult userResult = UserStorage.loadUser(preferences, gson);
        String customerKey = userResult.getUser().getRecords().getId();
        String apiUrl = preferences.buildUrl("/customer/point") + "/" + customerKey;
        new ApiRequest(this, apiUrl).get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String statusCode = object.getString("status_code");
                    // The status is read as a string, so the comparison is against the text "200";
                    // a missing key throws JSONException and lands in the catch below.
                    if ("200".equals(statusCode)) {
                        JSONObject data = object.getJSONObject("data");
                        String point = data.getString("point");
                        String level = data.getString("level");
                        callback.onPointLoaded(point, level);
                    } else {
                        callback.onPointError(getString(R.string.text_error_show_point));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onPointError(getString(R.string.text_error_show_point));
                }
            }
        });
    }

    /**
     * Writes the URL into the stored user record before loading, so later loadUser calls return
     * the new image, then fetches it with Glide as a centre-cropped bitmap with a placeholder
     * shown meanwhile.
     */
    private void loadProfileImage(String url) {
        userResult.getUser().getRecords().setImg(url);
        UserStorage.saveUser(preferences, gson, userResult);
        RequestBuilder requestBuilder = Glide.with(this)
                .asBitmap()
                .load(url)
                .centerCrop().placeholder(R.mipmap.bg_place_profile_holder);

        // Overriding setResource wraps the decoded bitmap in a circular RoundedBitmapDrawable
        // instead of setting the raw square bitmap on the view.
        requestBuilder.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(profileImage) {
            @Override
            protected void setResource(Bitmap resource) {
                android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                profileImage.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * The loading dialog stays up across both the upload and the following profile update;
     * saveImageUrl dismisses it on success and on error.
     */
    private void uploadImage(String imagePath) {
        LoadingDialog progressDialog = LoadingDialog.show(this, null, "Uploading Image",
                false, null);
        ImageUploader imageUploader = new ImageUploader(this);
        imageUploader.upload(new File(imagePath), urlImage -> {
            saveImageUrl(progressDialog, urlImage);
        });
    }

    /**
     * Sends the new URL to the server as an edit_type_image_url update; only on success do the
     * local record and avatar change, so a failed update keeps the old image and shows a toast.
     */
    private void saveImageUrl(LoadingDialog progressDialog, String url) {
        editProfileUploader.updateField(this,
                new ProfileUpdater.UpdateCallback() {

                    @Override
                    public void onSuccess() {
                        loadProfileImage(url);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(ProfileActivity.this,
                                "There was something wrong, please try again.", Toast.LENGTH_SHORT)
                                .show();
                        progressDialog.dismiss();
                    }
                }, gson, preferences,
                "edit_type_image_url",
                url, "url");
    }

    /**
     * Made non-cancelable so the user must pick Yes or No; only Yes signs out.
     */
    private void showLogoutDialog() {
        AlertDialog logoutDialog = new AlertDialog.Builder(this).create();
        logoutDialog.setCancelable(false);
        logoutDialog.setMessage(getString(R.string.txt_logout_confirm));
        logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Signs out and starts the login screen, then blanks the stored
                        // profile_customer_key.
                        logout();
                        preferences.saveString("profile_customer_key", "");
                    }
                });
        logoutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        logoutDialog.show();
    }

    /**
     * Must run after setContentView and after userResult is loaded, because the password and email
     * rows are wired according to the stored record.
     */
    private void initViews() {
        errorText = (TextView) findViewById(R.id.txt_error);
        // Applies the bundled icon font so errorText can show glyphs from it.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        errorText.setTypeface(font);
        memberLevelText = (TextView) findViewById(R.id.txt_member_level);
        cardSection = (LinearLayout) findViewById(R.id.card_section);
        memberImage = (ImageView) findViewById(R.id.img_member);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        profileImage = (ImageView) findViewById(R.id.img_profile);
        backgroundImage = (ImageView) findViewById(R.id.image_background);
        nameView = (RelativeLayout) findViewById(R.id.name_view);
        emailView = (RelativeLayout) findViewById(R.id.email_view);
        passwordView = (RelativeLayout) findViewById(R.id.password_view);
        dateView = (RelativeLayout) findViewById(R.id.date_view);
        addressView = (RelativeLayout) findViewById(R.id.address_view);
        phoneView = (RelativeLayout) findViewById(R.id.phone_view);
        logoutView = (RelativeLayout) findViewById(R.id.logout_view);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        pointIcon = (ImageView) findViewById(R.id.icon_point);

        // The header's size is known only after the first layout pass, so a one-time layout
        // listener copies its measured width and height onto the background image.
        headerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so it runs once; below Jelly Bean
                // only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    headerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    headerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int containerWidth = headerContainer.getMeasuredWidth();
                int containerHeight = headerContainer.getMeasuredHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth,
                        containerHeight);
                backgroundImage.setLayoutParams(params);
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                backgroundImage.setBackgroundResource(R.drawable.member_profile_bg);
            }
        });

        // Inflated without a parent because the view becomes the bottom sheet's content.
        final View dialogView = getLayoutInflater().inflate(R.layout.choose_img_menu_layout, null);
        imageChooserDialog = new android.support.design.widget.BottomSheetDialog(this);
        imageChooserDialog.setContentView(dialogView);

        chooseAlbumItem = (TextView) dialogView.findViewById(R.id.menu_choose_album);
        chooseCameraItem = (TextView) dialogView.findViewById(R.id.menu_choose_camera);
        suggestionText = (TextView) findViewById(R.id.txt_suggestion);
        nameText = (TextView) findViewById(R.id.txt_name);
        pointText = (TextView) findViewById(R.id.txt_point);
        memberNoText = (TextView) findViewById(R.id.txt_member_no);
        titleName = (TextView) findViewById(R.id.txt_title_name_view);
        titleEmail = (TextView) findViewById(R.id.txt_title_email_view);
        titleDate = (TextView) findViewById(R.id.txt_title_date_view);
        titleAddress = (TextView) findViewById(R.id.txt_title_address_view);
        titlePhone = (TextView) findViewById(R.id.txt_title_tel_view);

        profileImage.setOnClickListener(this);
        cardSection.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        nameView.setOnClickListener(this);
        // The password row reacts to taps only when facebook_id is empty, and the email row only
        // when the stored email is empty; otherwise those rows get no listener and tapping them
        // does nothing.
        if (userResult.getUser().getRecords().getFacebook_id().equals("")) {
            passwordView.setOnClickListener(this);
        }
        if (userResult.getUser().getRecords().getEmail().equals("")) {
            emailView.setOnClickListener(this);
        }
        dateView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        chooseAlbumItem.setOnClickListener(this);
        chooseCameraItem.setOnClickListener(this);
    }

    /**
     * Opens the member card screen, passing "action_from_profile" as the action_from extra.
     */
    public void openMemberCard() {
        Intent intent = new Intent(this, MemberCardActivity.class);
        intent.putExtra("action_from", "action_from_profile");
        startActivity(intent);
    }

    /**
     * editType is one of the edit_type_* strings chosen in onClick and travels to the editor as
     * the edit_type extra.
     */
    public void openEditProfile(String editType) {
        Intent intent = new Intent(this, EditProfileActivity.class);
        intent.putExtra("edit_type", editType);
        startActivity(intent);
    }

    /**
     * Unsubscribes from the golden_farm topic, logs out of Facebook only when a token exists, and
     * sends a feed.logout event whose outcome is only logged and not awaited. The login screen is
     * then started with NEW_TASK and CLEAR_TASK, which clears the task so Back cannot return here.
     */
    public void logout() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("golden_farm");
        if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        FeedApi.sendFeed("feed.logout", userResult.getUser().getRecords().getId(),
                "user",
                ProfileActivity.this,
                new com.google.gson.Gson(), new FeedApi.Callback() {
                    @Override
                    public void onSuccess(String url) {
                        Log.d(TAG, "Sent " + url + " activity Success");
                    }

                    @Override
                    public void onFail(String msg, String url) {
                        Log.d(TAG, "Sent " + url + " activity Fail =" + msg);
                    }
                });
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The point request starts first and its callbacks update the point views whenever the
     * response arrives; meanwhile the record reloaded from storage fills the text views right
     * away.
     */
    public void refreshProfile() {
        loadPoint(new PointCallback() {
            // Hides the point icon and shows the error message in place of the balance, shrunk to
            // the 12 size, and reveals the error text.
            public void onPointError(String msg) {
                pointIcon.setVisibility(View.GONE);
                pointText.setText(msg);
                pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.text_material_size_12));
                errorText.setVisibility(View.VISIBLE);
            }

            // Shows "<my point title> <point>" with the icon and the 14 size, undoing any earlier
            // error state.
            public void onPointLoaded(String point, String level) {
                ProfileActivity.this.point = point;
                ProfileActivity.this.level = level;
                pointText.setText(getString(R.string.txt_title_my_point) + " " + ProfileActivity
                        .this.point);
                memberLevelText.setText(ProfileActivity.this.level);
                pointIcon.setVisibility(View.VISIBLE);
                pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.text_material_size_14));
                errorText.setVisibility(View.GONE);
            }
        });
        userResult = UserStorage.loadUser(preferences, gson);
        nameText.setText(userResult.getUser().getRecords().getName());
        memberNoText.setText(formatMemberCode(userResult.getUser().getRecords().getMember_code()));

        titleName.setText(userResult.getUser().getRecords().getName());
        titleEmail.setText(userResult.getUser().getRecords().getEmail());
        titleDate.setText(userResult.getUser().getRecords().getBirth_date());
        titleAddress.setText(userResult.getUser().getRecords().getAddress());
        titlePhone.setText(userResult.getUser().getRecords().getPhone());
        // The suggestion is hidden only when all five fields are non-empty; for example, a record
        // with an empty phone keeps it visible.
        if (!titleName.getText().toString().equals("") &&
                !titleEmail.getText().toString().equals("") &&
                !titleDate.getText().toString().equals("") &&
                !titleAddress.getText().toString().equals("") &&
                !titlePhone.getText().toString().equals("")) {
            suggestionText.setVisibility(View.GONE);
        } else {
            suggestionText.setVisibility(View.VISIBLE);
        }
        // Also re-saves the record on each refresh, since loadProfileImage writes the URL back to
        // storage.
        loadProfileImage(userResult.getUser().getRecords().getImg());
    }

    @Override
    public void onClick(View view) {
        // Stays empty unless one of the editable rows matched, which decides below whether the
        // editor opens.
        String editType = "";

        // An avatar tap starts the permission, picker and upload chain.
        if (profileImage.equals(view)) {
            requestImagePermissions();
        } else if (cardSection.equals(view)) {
            openMemberCard();
        } else if (closeButton.equals(view)) {
            finish();
        } else if (profileImage.equals(view)) {
            imageChooserDialog.show();
        } else {
            if (nameView.equals(view)) {
                editType = "edit_type_name";
            } else if (passwordView.equals(view)) {
                editType = "edit_type_password";
            } else if (emailView.equals(view)) {
                editType = "edit_type_email";
            } else if (dateView.equals(view)) {
                editType = "edit_type_date";
            } else if (addressView.equals(view)) {
                editType = "edit_type_address";
            } else if (phoneView.equals(view)) {
                editType = "edit_type_phone";
            } else if (logoutView.equals(view)) {
                showLogoutDialog();
                // Returns so the logout dialog is the only result of this tap.
                return;
            }
            // An empty editType means no row matched, for example a tap on a chooser menu item, so
            // no editor opens.
            if (!editType.isEmpty()) {
                openEditProfile(editType);
            }
        }
        // Checked after the chains above because the chooser items fall through them; each one
        // hides the bottom sheet and shows a toast naming the choice.
        if (chooseAlbumItem.equals(view)) {
            imageChooserDialog.hide();
            Toast.makeText(this, "Album selected", Toast.LENGTH_SHORT).show();
        } else if (chooseCameraItem.equals(view)) {
            imageChooserDialog.hide();
            Toast.makeText(this, "Camera selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        preferences = new UserPreferences(this);
        gson = new com.google.gson.Gson();
        userResult = UserStorage.loadUser(preferences, gson);
        initViews();

        // Reports a screen view named PROFILE through the analytics tracker provided by
        // BaseActivity.
        getGATracker().setScreenName("PROFILE");
        getGATracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        editProfileUploader = new ProfileUpdateRepository();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        refreshProfile();
        super.onResume();
    }
}
