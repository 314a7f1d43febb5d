/*
 * Presents a bottom sheet listing member-shop outlets and forwards the tapped record to the host.
 * show sets the calling fragment as target and passes the records through the fragment arguments.
 * onCreate reads them, onSaveInstanceState keeps them, and onViewCreated restores them before
 * setupRecycler wires the adapter, divider and close action. A tap goes to the target fragment if
 * one is set, otherwise to the activity, and leaves the sheet open. The host closes the sheet
 * through the static dismiss, using the same tag.
 */
package com.elvetor.goldenfarm.dialog.outlet;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.MemberShopsResult;

import java.util.ArrayList;
import java.util.List;

public class OutletNamesBottomSheetDialog extends BottomSheetDialogFragment {

    public interface OnOutletSelectedListener {
        void onOutletSelected(MemberShopsResult.MemberShops.Records outlet);
    }

    private static final String ARG_MEMBER_SHOPS = "MEMBER_SHOPS";

    private LinearLayout bottomSheet;
    private TextView closeView;
    private RecyclerView outletRecycler;

    ArrayList<MemberShopsResult.MemberShops.Records> shops;

    /**
     * The host must implement OnOutletSelectedListener; otherwise the cast throws
     * ClassCastException on the first tap.
     */
    private MemberShopsAdapter.OnItemClickListener outletListener = new MemberShopsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos, MemberShopsResult.MemberShops.Records shop) {
            OnOutletSelectedListener callback;
            if (getTargetFragment() != null) {
                callback = (OnOutletSelectedListener) getTargetFragment();
            } else {
                callback = (OnOutletSelectedListener) getActivity();
            }
            callback.onOutletSelected(shop);
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // dismiss throws IllegalStateException once the host has saved its state, so the
            // fallback closes the sheet without committing that state.
            try {
                dismiss();
            } catch (IllegalStateException e) {
                dismissAllowingStateLoss();
            }
        }
    };

    /**
     * Looks up the sheet by tag in the given fragment's FragmentManager; if no fragment has that
     * tag, nothing happens.
     */
    public static void dismiss(Fragment fragment, String tag) {
        dismissDialog(fragment.getFragmentManager(), tag);
    }

    private static void dismissDialog(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }

        OutletNamesBottomSheetDialog dialog;
        // If a fragment under the tag is not this class, the exception message names the tag.
        try {
            dialog = (OutletNamesBottomSheetDialog) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Cannot cast Fragment tag: " + tag + " to OutletNamesBottomSheetDialog");
        }

        try {
            dialog.dismiss();
        } catch (IllegalStateException e) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * records must be an ArrayList of parcelable records, because showDialog casts the list before
     * putting it in the arguments.
     */
    public static void show(Fragment fragment, List<MemberShopsResult.MemberShops.Records> records, String tag) {
        DialogFragment dialog = new OutletNamesBottomSheetDialog();
        dialog.setTargetFragment(fragment, 0);

        OutletNamesBottomSheetDialog.showDialog(fragment.getFragmentManager(), dialog, records, tag);
    }

    private static void showDialog(FragmentManager fm, DialogFragment dialog, List<MemberShopsResult.MemberShops.Records> records, String tag) {
        if (fm.findFragmentByTag(tag) != null) {
            // Fragment is already showing
            return;
        }

        // A capacity of 1 fits the single shops entry.
        Bundle args = new Bundle(1);
        args.putParcelableArrayList(ARG_MEMBER_SHOPS, (ArrayList<MemberShopsResult.MemberShops.Records>) records);
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    private void bindViews(View v) {
        bottomSheet = v.findViewById(R.id.business_report_bottom_sheet);
        closeView = v.findViewById(R.id.business_report_close_cv_id_list);
        outletRecycler = v.findViewById(R.id.business_report_outlet_recycler_view);
    }

    private void setupRecycler() {
        closeView.setOnClickListener(closeClickListener);
        MemberShopsAdapter adapter = new MemberShopsAdapter(shops);
        adapter.setOnItemClickListener(outletListener);
        outletRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        outletRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        outletRecycler.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init from arguments
        Bundle arguments = getArguments();
        // The sheet expects the arguments Bundle set by show.
        shops = arguments.getParcelableArrayList(ARG_MEMBER_SHOPS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_outlet_names, container, false);
        bindViews(v);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the argument so that onViewCreated can read it back.
        outState.putParcelableArrayList(ARG_MEMBER_SHOPS, shops);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation, the saved list replaces the one read from the arguments.
        if (savedInstanceState != null) {
            shops = savedInstanceState.getParcelableArrayList(ARG_MEMBER_SHOPS);
        }

        // Runs after onCreateView has bound the views, so closeView and outletRecycler are already
        // set.
        setupRecycler();
    }
}
