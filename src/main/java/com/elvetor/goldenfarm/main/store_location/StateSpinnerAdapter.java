/*
 * Spinner adapter over a shared list of State or Township objects whose first entry is a title
 * placeholder. setmList adopts the caller's list and inserts the title. addDataToList appends real
 * entries, and clearAndAddTitle resets the list to the title alone. Each row shows the name_mm or
 * name_en field, depending on whether the language given at construction is "my". The title row is
 * drawn in the hint color in the dropdown.
 */
package com.elvetor.goldenfarm.main.store_location;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.store_location.model.State;
import com.elvetor.goldenfarm.main.store_location.model.Township;

import java.util.List;

public class StateSpinnerAdapter extends BaseAdapter {

    /**
     * Null until setmList runs. Every other method reads it, so setmList must be called first.
     */
    private List<Object> mList;
    private Context mContext;
    /**
     * Chooses whether addTitle creates a State or a Township placeholder.
     */
    private Boolean mIsState;
    private String mLanguage;

    public StateSpinnerAdapter(String language, Boolean isState, Context context) {
        this.mIsState = isState;
        this.mLanguage = language;
        this.mContext = context;
    }

    public void addDataToList(List<Object> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The placeholder gets only the name field for the current language, which is the same field
     * getView reads. For example, with "en" only name_en is set and name_mm stays unset.
     */
    public void addTitle() {

        if (mIsState) {
            State obj = new State();
            if ("my".equals(mLanguage)) {
                obj.setName_mm(mContext.getString(R.string.store_location_spinner_state_and_city_title));
            } else {
                obj.setName_en(mContext.getString(R.string.store_location_spinner_state_and_city_title));
            }
            mList.add(0, obj);
        } else {
            Township obj = new Township();
            if ("my".equals(mLanguage)) {
                obj.setName_mm(mContext.getString(R.string.store_location_spinner_township_title));
            } else {
                obj.setName_en(mContext.getString(R.string.store_location_spinner_township_title));
            }
            mList.add(0, obj);
        }
    }

    public void clearAndAddTitle() {
        mList.clear();
        addTitle();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * BaseAdapter builds the dropdown view through getView, so the row root must be a TextView for
     * this cast. Position 0 is the title and is greyed as a hint.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        if (position == 0) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
        }

        return view;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call without reusing convertView. mContext must be an
        // Activity for this cast.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_spinner, parent, false);
        Object obj = mList.get(position);
        String title = "";

        //check what object is instance of that object
        if (obj instanceof State) {
            State state = (State) obj;
            TextView tv = (TextView) view.findViewById(R.id.text1);
            if ("my".equals(mLanguage)) {
                title = state.getName_mm();
            } else {
                title = state.getName_en();
            }
            tv.setText(title);

        } else {
            // Anything that is not a State is cast to Township, so the list may hold only these
            // two types.
            Township township = (Township) obj;
            TextView tv = (TextView) view.findViewById(R.id.text1);
            if ("my".equals(mLanguage)) {
                title = township.getName_mm();
            } else {
                title = township.getName_en();
            }
            tv.setText(title);
        }
        return view;
    }

    public List<Object> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list itself and inserts the title at its index 0, so the caller sees that
     * insertion too.
     */
    public void setmList(List<Object> mList) {
        this.mList = mList;
        addTitle();
    }


}
