/*
 * Shows a two-column grid of products whose ids arrive in its arguments. newInstance stores the id
 * array under PRODUCT_IDS, and onCreateView reads it back and creates the preferences.
 * onViewCreated runs after it: it builds the adapter over an empty list, then fills that list with
 * one null slot per id, so the adapter loads each product when its row is bound.
 */
package com.elvetor.goldenfarm.main.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.obj.ProductItems;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends Fragment {


    /**
     * Callback shape for receiving a list of product ids, or a failure message.
     */
    interface GetProductIdsBySlugCallBack {
        void onSuccess(List<String> productIds);

        void onFailed(String message);
    }

    public static final String PRODUCT_IDS = "product_ids";

    RecyclerView mRecyclerView;
    List<ProductItems.DataEntity.RecordsEntity> mList;
    String[] mProductIds;
    ProductListAdapter mAdapter;
    UserPreferences mSavePrefer;
    private ProductListAdapter.ProductClickListener listener;


    /**
     * Ids travel through the arguments bundle, so they survive the system recreating the fragment.
     */
    public static ProductListFragment newInstance(String[] productIds) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(PRODUCT_IDS, productIds);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);

        Bundle bundle = getArguments();

        mSavePrefer = new UserPreferences(getContext());

        if (bundle != null) {
            mProductIds = bundle.getStringArray(PRODUCT_IDS);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setHasFixedSize(true);

        mList = new ArrayList<>();
        // mList is handed to the adapter and then filled through it, so both hold the same
        // entries. The saved locale decides which name and thumbnail are shown.
        mAdapter = new ProductListAdapter(getContext(), mSavePrefer.getLocale(), mList, mProductIds);
        mRecyclerView.setAdapter(mAdapter);

        // one empty slot per product id; each slot is loaded when bound
        List<ProductItems.DataEntity.RecordsEntity> emptyList = new ArrayList<>();
        // mProductIds must be non-null here; it is only set when arguments were present.
        for (int index = 0; index < mProductIds.length; index++) {
            emptyList.add(null);
        }


        mAdapter.addDataAndRender(emptyList);
    }



    /**
     * Stores the click callback; ProductListActivity sets it before the fragment is shown.
     */
    public void setListener(ProductListAdapter.ProductClickListener listener) {
        this.listener = listener;
    }
}
