/*
 * Sets up the toolbar with the settings title and an up arrow. It places SettingFragment into the
 * setting container only on a fresh start, not after the activity is recreated.
 */
package com.elvetor.goldenfarm.main.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.utility.BaseActivity;

/**
 * Hosts SettingFragment, which finishes this screen when it restarts MainActivity.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title comes from the same more_menu_setting string as the menu entry's name.
            actionBar.setTitle(getString(R.string.more_menu_setting));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            FragmentSwitcher.showFragmentInContainer(new SettingFragment(), "Setting Fragment", false,
                    getSupportFragmentManager(), R.id.setting_fragment_container);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen and goes back to the one that opened it; the superclass
        // result is still returned.
        finish();
        return super.onSupportNavigateUp();
    }
}
