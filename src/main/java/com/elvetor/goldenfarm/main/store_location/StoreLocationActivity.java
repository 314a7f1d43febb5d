/*
 * Store locator screen: two spinners pick a state and then one of its townships, and each pick
 * recenters the embedded near-me map on that place's coordinates. On create it hides the spinner
 * rows, fetches the state list from the store data URL, sorts it by name and hands it to the first
 * adapter. Only a successful fetch makes the rows visible. Choosing a state rebuilds the second
 * adapter from that state's townships. Position 0 in either spinner is the title placeholder and
 * moves nothing on the map.
 */
package com.elvetor.goldenfarm.main.store_location;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.business.new_business_login.FragmentSwitcher;
import com.elvetor.goldenfarm.main.nearme.NearMeFragment;
import com.elvetor.goldenfarm.main.store_location.model.State;
import com.elvetor.goldenfarm.main.store_location.model.Township;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreLocationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    //user prefer
    private UserPreferences savePrefer;
    /**
     * Locale read from preferences. "my" selects name_mm for sorting and display, and any other
     * value selects name_en.
     */
    private String mLanquage;

    //to set header and back button
    private ActionBar actionbar;

    //get and add state data to screen
    interface GetStateCallback {
        /**
         * Receives the parsed states as plain Objects in server order, so the adapter can take
         * them.
         */
        void onSuccess(List<Object> list);

        /**
         * msg is already a user-facing string resource and is shown as it is in a dialog.
         */
        void onFailed(String msg);
    }

    private StateSpinnerAdapter mFirstSpinnerAdapter;   //first spinner adapter
    private StateSpinnerAdapter mSecondSpinnerAdapter;  //second spinner adapter
    /**
     * Handed to the second adapter, which then works on this same list through clearAndAddTitle
     * and addDataToList.
     */
    private List<Object> mHomeTownList;   //to set data

    //fragment for near me
    private NearMeFragment mFragment;

    //spinner
    private Spinner firstSpinner;
    private Spinner secondSpinner;

    //layout container
    private RelativeLayout spinnerContainer1;
    private RelativeLayout spinnerContainer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        savePrefer = new UserPreferences(this);
        mLanquage = savePrefer.getLocale();
        Log.d("fore-store", mLanquage);

        //to add header name and back button in header
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(getString(R.string.store_location_title_header));
            actionbar.setDisplayHomeAsUpEnabled(true);
        }


        //init value
        firstSpinner = (Spinner) findViewById(R.id.spin1);
        secondSpinner = (Spinner) findViewById(R.id.spin2);

        spinnerContainer1 = (RelativeLayout) findViewById(R.id.spin1_container);
        spinnerContainer2 = (RelativeLayout) findViewById(R.id.spin2_container);
        // Both rows stay hidden until the state list has loaded; on failure they are never shown.
        spinnerContainer1.setVisibility(View.GONE);
        spinnerContainer2.setVisibility(View.GONE);

        //call to all set spinner data
        setSpinnerData();

        // The map fragment is told it was opened from the store locator.
        mFragment = NearMeFragment.newInstance("come_from_store_location");

        FragmentSwitcher.showFragmentInContainer(mFragment, "store Location Fragment", false,
                getSupportFragmentManager(), R.id.store_location_fragment_container);

        //add action on spinner
        firstSpinner.setOnItemSelectedListener(this);
        secondSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Serves both spinners and tells them apart by item type, not by parent. The position-0
     * selection a Spinner reports after it gets an adapter also lands here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (position != 0) {
            //check what object is instance of that object
            if (obj instanceof State) {//if firstSpinner select

                State state = (State) obj;
                List<Object> homeTown = new ArrayList<>();

                //clear home town name before update
                mSecondSpinnerAdapter.clearAndAddTitle();

                //to check township are not null for select get lat,long
                if (state.getTownship() != null) {

                    //collect all townships for mSecondSpinnerAdapter
                    Township[] list = state.getTownship();
                    for (Township item : list) {
                        homeTown.add(item);
                    }

                    // The townships are sorted on their own and appended after the title that
                    // clearAndAddTitle re-added, so the title stays at position 0. For example,
                    // townships C, A, B end up as title, A, B, C.
                    sortListByAlphabetAZ(homeTown);

                    //add second spinner data
                    mSecondSpinnerAdapter.addDataToList(homeTown);
                    //set second spinner to title
                    secondSpinner.setSelection(0);
                }

                // The map may not be ready yet. In that case the selection only updates the
                // spinners.
                if (mFragment != null && mFragment.getMap() != null) {
                    mFragment.moveToCoordinates(state.getLat(), state.getLng());
                }
            } else if (obj instanceof Township) {//if second spinner select
                Township township = (Township) obj;
                if (mFragment != null && mFragment.getMap() != null) {
                    mFragment.moveToCoordinates(township.getLat(), township.getLng());
                }
            }

        } else {//if select is first position
            // Returning the state spinner to its title empties the township list back to its
            // title.
            if (obj instanceof State) {
                mSecondSpinnerAdapter.clearAndAddTitle();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    //sort township or state by alphabet a,z or name_mm
    private void sortListByAlphabetAZ(List<Object> list) {
        // The comparator is chosen by the type of the first element, so the list must hold one
        // type. An empty list is returned untouched.
        if (list.size() == 0) return;

        if (list.get(0) instanceof Township) {
            Collections.sort((List) list, new Comparator<Township>() {
                @Override
                public int compare(Township o1, Township o2) {
                    // String.compareTo orders by UTF-16 code units, so it is case-sensitive:
                    // "Zone" sorts before "area" because uppercase letters come first.
                    return mLanquage.equals("my") ? o1.getName_mm().compareTo(o2.getName_mm()) : o1.getName_en().compareTo(o2.getName_en());
                }
            });
        } else if (list.get(0) instanceof State) {
            Collections.sort((List) list, new Comparator<State>() {
                @Override
                public int compare(State o1, State o2) {
                    return mLanquage.equals("my") ? o1.getName_mm().compareTo(o2.getName_mm()) : o1.getName_en().compareTo(o2.getName_en());
                }
            });
        }
    }

    //to get State data from server
    public void callApiGetStateList(final GetStateCallback callback) {

        // Each response path calls exactly one of onSuccess or onFailed.
        final List<Object> list = new ArrayList<>();
        ApiRequest request = new ApiRequest(this, getString(R.string.store_data_url));
        request.get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String response) {
                if (response == null || response.equals("")) {
                    // An empty or missing body is treated as a connection problem, with its own
                    // message separate from the parse-failure one.
                    callback.onFailed(getString(R.string.txt_connection_default));
                } else {
                    // The body must be a JSON array of states; anything else, such as an error page or
                    // null, is reported with the general error message.
                    State[] stateList;
                    try {
                        stateList = new Gson().fromJson(response, State[].class);
                    } catch (JsonParseException e) {
                        stateList = null;
                    }
                    if (stateList == null) {
                        callback.onFailed(getString(R.string.txt_general_error));
                        return;
                    }
                    // Copied one by one into a growable List<Object>, which the later sort and the
                    // title insertion both modify.
                    for (State state : stateList) {
                        list.add(state);
                    }
                    callback.onSuccess(list);
                }
            }
        });
    }

    //reset select position on Spinners
    public void forceAllSpinnerToSelect(int position) {
        // Sets both spinners to the same index; for example, 0 returns both to their title rows.
        // The index must exist in both adapters.
        firstSpinner.setSelection(position);
        secondSpinner.setSelection(position);
    }

    //set and call all data for Spinner
    public void setSpinnerData() {

        // The true and false flags decide which spinner gets State placeholders and which gets
        // Township placeholders.
        mFirstSpinnerAdapter = new StateSpinnerAdapter(mLanquage, true, this);
        mSecondSpinnerAdapter = new StateSpinnerAdapter(mLanquage, false, this);


        //call to get all data
        callApiGetStateList(new GetStateCallback() {
            @Override
            public void onSuccess(List<Object> list) {

                // Sorting comes before setmList, which inserts the title at index 0, so the title
                // is never sorted in among the names.
                sortListByAlphabetAZ(list);

                mFirstSpinnerAdapter.setmList(list);
                // Starts empty. setmList gives it the township title, so the second spinner shows
                // only that until a state is chosen.
                mHomeTownList = new ArrayList<>();

                //set adapter to Spinner
                firstSpinner.setAdapter(mFirstSpinnerAdapter);
                mSecondSpinnerAdapter.setmList(mHomeTownList);
                secondSpinner.setAdapter(mSecondSpinnerAdapter);

                spinnerContainer1.setVisibility(View.VISIBLE);
                spinnerContainer2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String msg) {

                // The request may return after the user has left, so no dialog is shown on a
                // finishing activity.
                if (!isFinishing())
                    AppUtils.showMessageDialog(StoreLocationActivity.this, msg);
            }
        });


    }
}
