/*
 * Settings screen that shows the app version, turns topic push notifications on and off, switches
 * the app language and dials one of two contact numbers. The language and contact choices are made
 * in bottom-sheet dialogs. onViewCreated wires everything: it creates preferences, builds the
 * views and dialogs, then creates a shops presenter over a network repository and attaches this
 * fragment as its view. Clicks from the main rows and both dialogs all go to one onClick switch on
 * view id. onDestroyView detaches the presenter and dismisses the dialogs.
 */
package com.elvetor.goldenfarm.main.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.MainActivity;
import com.elvetor.goldenfarm.obj.MemberShopsResult;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.ProgressDialogHelper;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

public class SettingFragment extends Fragment implements View.OnClickListener, MemberShopsView {
    /**
     * Set in onViewCreated before initViews runs, because initViews reads it to get the language
     * name.
     */
    private Context context;

    private UserPreferences prefs;

    private TextView languageText;
    private TextView contactOption1;
    private TextView contactOption2;

    private TextView languageMyOption;
    private TextView languageEnOption;

    private TextView versionText;

    private RelativeLayout languageView;
    private RelativeLayout contactView;

    private Switch notificationSwitch;

    private BottomSheetDialog languageMenu;
    private BottomSheetDialog contactMenu;

    /**
     * Created in onViewCreated. onDestroyView detaches it, so responses that arrive later no
     * longer reach this fragment.
     */
    private MemberShopsPresenter presenter;

    /**
     * Must run after context and prefs are set. It binds the rows to onClick, restores the
     * notification switch and builds both bottom-sheet dialogs.
     */
    private void initViews(View view) {
        versionText = (TextView) view.findViewById(R.id.txtVersionView);
        languageText = (TextView) view.findViewById(R.id.lang_view);
        contactView = (RelativeLayout) view.findViewById(R.id.contact_view);
        contactView.setOnClickListener(this);
        languageView = (RelativeLayout) view.findViewById(R.id.language_view);
        languageView.setOnClickListener(this);
        languageText.setText(AppUtils.getLanguageName(context, prefs.getLocale()));
        notificationSwitch = (Switch) view.findViewById(R.id.noti_switch);

        // The saved state is applied before the listener is attached, so restoring it does not
        // subscribe or unsubscribe.
        boolean isSubscribe = prefs.getBoolean("is_subscribe");
        notificationSwitch.setChecked(isSubscribe);

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notificationSwitch.setChecked(isChecked);
                // Each toggle saves the new state and at once joins or leaves the golden_farm
                // topic to match it.
                prefs.saveBoolean("is_subscribe", isChecked);
                if (isChecked) {
                    subscribeTopic();
                } else {
                    unsubscribeTopic();
                }
            }
        });

        // Both bottom sheets are built once per view, only shown or hidden afterwards, and
        // dismissed with the view.
        View choose_contact_view = getActivity().getLayoutInflater().inflate(R.layout.choose_contact_menu_layout, null);
        contactMenu = new BottomSheetDialog(getContext());
        contactMenu.setContentView(choose_contact_view);
        contactOption1 = (TextView) choose_contact_view.findViewById(R.id.menu_choose_contact1);
        contactOption2 = (TextView) choose_contact_view.findViewById(R.id.menu_choose_contact2);

        contactOption1.setOnClickListener(this);
        contactOption2.setOnClickListener(this);

        View choose_language_view = getActivity().getLayoutInflater().inflate(R.layout.choose_language_menu_layout, null);
        languageMenu = new BottomSheetDialog(getContext());
        languageMenu.setContentView(choose_language_view);

        languageEnOption = (TextView) choose_language_view.findViewById(R.id.menu_choose_language_en);
        languageMyOption = (TextView) choose_language_view.findViewById(R.id.menu_choose_language_my);

        languageEnOption.setOnClickListener(this);
        languageMyOption.setOnClickListener(this);

        // A missing package entry only leaves the version label unset; the rest of the screen
        // still works.
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionText.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * number travels as the tel URI's scheme-specific part.
     */
    private void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        startActivity(intent);
    }

    /**
     * Called right after a language is saved. It restarts MainActivity with CLEAR_TOP and a type
     * extra of settings, fades across, and finishes the current host activity.
     */
    private void openHome() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "settings");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        getActivity().finish();
    }

    /**
     * Subscribe and unsubscribe must use the same topic string, or one toggle would not undo the
     * other.
     */
    private void subscribeTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("golden_farm");
    }

    private void unsubscribeTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("golden_farm");
    }

    /**
     * Progress uses a shared helper dialog rather than a view in this layout, and hideProgress
     * dismisses it through the same helper.
     */
    @Override
    public void showProgress() {
        ProgressDialogHelper.showProgress(getContext());
    }

    @Override
    public void showShops(MemberShopsResult.MemberShops memberShops) {
    }

    /**
     * Failures show the server's status text. Errors below show the throwable's toString, which
     * includes its class name.
     */
    @Override
    public void showFailure(String statusText) {
        Toast.makeText(getContext(), "Failed: " + statusText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(getContext(), "Error: " + throwable.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void showEmpty() {

    }

    /**
     * One dispatcher for the two main rows and the four dialog options registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_view:
                contactMenu.show();
                break;
            // The dialog is hidden first, and the number is read from the option's own displayed
            // text.
            case R.id.menu_choose_contact1:
                contactMenu.hide();
                dialPhone(contactOption1.getText().toString());
                break;
            case R.id.menu_choose_contact2:
                contactMenu.hide();
                dialPhone(contactOption2.getText().toString());
                break;
            case R.id.language_view:
                languageMenu.show();
                break;
            // The language is stored before openHome launches MainActivity. The menu hide after it
            // still runs, because finish only schedules the activity's teardown.
            case R.id.menu_choose_language_en:
                prefs.setLanguage("en");
                openHome();
                languageMenu.hide();
                break;
            case R.id.menu_choose_language_my:
                prefs.setLanguage("my");
                openHome();
                languageMenu.hide();
                break;
            case R.id.btn_login:
                // The shops of the business id that last logged in on this device.
                presenter.loadShops(prefs.getString("CVID_TEMP"));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    /**
     * Detaching the presenter makes its pending callbacks return early. Dismissing both dialogs,
     * rather than hiding them, removes windows that would otherwise outlive this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        languageMenu.dismiss();
        contactMenu.dismiss();
    }

    /**
     * Only the language menu is hidden on pause; an open contact menu stays as it is.
     */
    @Override
    public void onPause() {
        languageMenu.hide();
        super.onPause();
    }

    /**
     * Order matters: context and prefs must exist before initViews. The repository gets the
     * application context, so it does not hold this fragment's context.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        prefs = new UserPreferences(context);
        initViews(view);
        Gson gson = new Gson();
        MemberShopsLoader repository = new MemberShopsRepository(getContext().getApplicationContext(), prefs, gson);
        presenter = new MemberShopsPresenter(repository);
        presenter.attachView(this);
    }
}
