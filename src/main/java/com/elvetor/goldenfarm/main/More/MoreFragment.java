/*
 * Shows a three-column grid of five menu tiles and turns a tapped tile's title into navigation.
 * onCreateView builds MoreMenuItem entries from string and drawable resources and hands them to
 * MoreMenuAdapter, with this fragment as the listener. The adapter later calls onMenuSelected with
 * the tapped title, which is matched against the same string resources to open an activity or the
 * social dialog.
 */
package com.elvetor.goldenfarm.main.More;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.More.social.SocialDialogFragment;
import com.elvetor.goldenfarm.main.history.HistoryActivity;
import com.elvetor.goldenfarm.main.news.NewsActivity;
import com.elvetor.goldenfarm.main.setting.SettingActivity;
import com.elvetor.goldenfarm.main.store_location.StoreLocationActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends Fragment implements MoreMenuAdapter.OnMenuClickListener {
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    MoreMenuAdapter adapter;

    /**
     * The key is the tile title passed back by the adapter, which is the same getString text used
     * to build the items, so each check matches exactly one tile. A key equal to none of the five
     * resources does nothing.
     */
    @Override
    public void onMenuSelected(String key) {
        Log.d("fore-menu", key);
        Intent intent;
        if (key.equals(getString(R.string.more_menu_history))) {
            intent = new Intent(getActivity(), HistoryActivity.class);
            startActivity(intent);
        } else if (key.equals(getString(R.string.more_menu_setting))) {
            intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        } else if (key.equals(getString(R.string.more_menu_store_location))) {
            intent = new Intent(getActivity(), StoreLocationActivity.class);
            startActivity(intent);
        } else if (key.equals(getString(R.string.more_menu_social))) {
            // Social links open in a dialog over this screen instead of a new activity.
            SocialDialogFragment f = new SocialDialogFragment();
            f.show(getFragmentManager(), "tag");
        } else if (key.equals(getString(R.string.more_menu_news_and_activity))) {
            intent = new Intent(getActivity(), NewsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // List order sets tile order in the grid: history, store location, social, setting, news.
        List<MoreMenuItem> list = new ArrayList<>();
        list.add(new MoreMenuItem(getString(R.string.more_menu_history), R.drawable.more_menu_history));
        list.add(new MoreMenuItem(getString(R.string.more_menu_store_location), R.drawable.more_location_icon));
        list.add(new MoreMenuItem(getString(R.string.more_menu_social), R.drawable.more_social_icon));
        list.add(new MoreMenuItem(getString(R.string.more_menu_setting), R.drawable.more_setting_icon));
        list.add(new MoreMenuItem(getString(R.string.more_menu_news_and_activity), R.drawable.more_news_icon));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Three columns, so the five entries make a full row of three and a second row of two.
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Passing this fragment as the listener is what routes tile taps back to onMenuSelected.
        adapter = new MoreMenuAdapter(getContext(), list, this);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
