/*
 * Mediates between an EditView and a ProfileUpdater for one profile edit. Save requests show the
 * view's loading state, then hand the context, Gson and preferences to the updater with this
 * object as the callback; onSuccess and onError end the loading state and report back to the view.
 * loadLayoutForType inflates the form for an edit type and gives it to the view. After detach the
 * view is null, so later callbacks and layout requests change nothing on screen, though the
 * updater's request still runs.
 */
package com.elvetor.goldenfarm.main.profile.editprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

/**
 * Acts as both the presenter and the callback passed into every updater call.
 */
class EditPresenterImpl implements ProfileUpdater.UpdateCallback, EditPresenter {

    private EditView view;
    private ProfileUpdater updater;
    private Context context;
    private Gson gson;
    private UserPreferences preferences;
    private LayoutInflater inflater;

    EditPresenterImpl(EditView view, Context context) {
        this.view = view;
        this.context = context;
        this.updater = new ProfileUpdateRepository();
        preferences = new UserPreferences(context);
        gson = new Gson();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Called by the updater once the save, and any profile refetch that follows it, has succeeded.
     */
    @Override
    public void onSuccess() {
        if (view != null) {
            view.hideLoading();
            view.showUpdateSuccess();
        }
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.hideLoading();
            view.showError(message);
        }
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        if (view != null) {
            view.showLoading();
        }
        updater.changePassword(context, this, gson, preferences, oldPassword, newPassword);
    }

    @Override
    public void updateField(String editType, String fieldKey, String value) {
        if (view != null) {
            view.showLoading();
        }
        updater.updateField(context, this, gson, preferences, editType
                , value, fieldKey);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void loadLayoutForType(String editType) {
        if (view != null) {
            int layout;
            // Any edit type not matched here falls back to the phone form, as setupFieldForType
            // does.
            switch (editType) {
                case "edit_type_name":
                    layout = R.layout.content_edit_name;
                    break;
                case "edit_type_surname":
                    layout = R.layout.content_edit_surname;
                    break;
                case "edit_type_email":
                    layout = R.layout.content_verify_email;
                    break;
                case "edit_type_password":
                    layout = R.layout.content_edit_password;
                    break;
                case "edit_type_date":
                    layout = R.layout.content_edit_date;
                    break;
                case "edit_type_address":
                    layout = R.layout.content_edit_address;
                    break;
                default:
                    layout = R.layout.content_edit_phone;
                    break;
            }
            // Inflated with no parent, so the view decides where the form is attached.
            View v = inflater.inflate(layout, null);
            view.setViewType(v);
        }
    }
}
