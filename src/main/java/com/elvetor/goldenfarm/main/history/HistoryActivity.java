/*
 * Hosts the history screen: it sets the toolbar as the action bar with a title and an up arrow,
 * places one HistoryFragment in the container, and finishes when up is pressed.
 */
package com.elvetor.goldenfarm.main.history;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.elvetor.goldenfarm.GoldenFarmResourceIds;
import com.elvetor.goldenfarm.R;

import java.util.HashMap;

public final class HistoryActivity extends AppCompatActivity {
    /**
     * Created on first use; maps each view id to the view found for it by findCachedViewById.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        setSupportActionBar((Toolbar) findCachedViewById(GoldenFarmResourceIds.ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.more_menu_history));
        }
        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayHomeAsUpEnabled(true);
        }

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment already added, and adding again would stack a second copy.
        if (savedInstanceState == null)        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, HistoryFragment.newInstance())
                .commit();

    }

    /**
     * Calls findViewById only when the cache has no non-null entry for the id, so a null result is
     * stored but looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId = item != null?Integer.valueOf(item.getItemId()):null;
        if(itemId != null && itemId.intValue() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
