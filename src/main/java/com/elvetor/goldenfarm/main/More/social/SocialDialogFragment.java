/*
 * Shows a titled list dialog with two social links and opens the chosen one in a custom tab tinted
 * with the app's primary color. The tapped list position picks a URL string resource, and the tab
 * launches from the dialog's click handler.
 */
package com.elvetor.goldenfarm.main.More.social;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.elvetor.goldenfarm.R;

public class SocialDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final String[] items = {"Facebook", "Website"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.more_menu_social))
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The tab intent is built on every tap, so the toolbar color is read from
                        // resources each time.
                        CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
                        int colorInt = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                        tabsBuilder.setToolbarColor(colorInt);
                        CustomTabsIntent tabsIntent = tabsBuilder.build();
                        String url = "";
                        // which is the tapped row: 0 picks the facebook string resource and 1 the
                        // website one, matching the order of items. Any other index returns
                        // without opening a tab.
                        switch (which){
                            case 0:
                                url = getContext().getResources().getString(R.string.social_menu_facebook);
                                break;
                            case 1:
                                url = getContext().getResources().getString(R.string.social_menu_website);
                                break;
                            default:
                                return;
                        }
                        // Uri.parse does no validation, so the resource string must hold a full
                        // URL for the tab to load it.
                        tabsIntent.launchUrl(getContext(), Uri.parse(url));
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
