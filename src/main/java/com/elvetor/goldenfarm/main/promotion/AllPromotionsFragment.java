/*
 * Shows a paged list of online promotions fetched from the /campaign endpoint. onCreateView reads
 * an optional extra query from the "url" argument. onViewCreated wires the RecyclerView, an
 * adapter sharing mList and a scroll listener, then requests the first page. Each successful
 * response appends its records to mList and refreshes the adapter. The first page also records the
 * server's total count, which onLoadItemsMore uses to stop requesting once every record has
 * arrived, and errors show a message dialog instead of changing the list.
 */
package com.elvetor.goldenfarm.main.promotion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.obj.PromotionItems;
import com.elvetor.goldenfarm.utility.AppUtils;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class AllPromotionsFragment extends Fragment {

    /**
     * Argument key for an extra query string that loadPromotions puts into the request.
     */
    public static final String URL = "url";
    AllPromotionRecyclerViewAdapter mAdapter;
    RecyclerView mRecylerView;
    List<PromotionItems.DataEntity.RecordsEntity> mList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    UserPreferences mSavePrefer;
    String mUrl;
    private AllPromotionRecyclerViewAdapter.PromotionClickListener listener;
    /**
     * Page size; mOffset is the index of the next record to fetch.
     */
    private int mLimit = 20;
    private int mOffset = 0;
    /**
     * Total number of records the server reports, read only from the offset-0 response. It stays 0
     * until then, so no further page is requested before the first one returns.
     */
    private int mSummaryCount;

    private void loadPromotions(final int offset, final int limit) {

        String subUrl = "/campaign";
        String url = mSavePrefer.buildUrl(subUrl);
        // With no extra query, the paging parameters open the query string with "?". Otherwise
        // mUrl is appended first and they follow with "&", so mUrl is expected to start its own
        // query. For example, the first page with no extra is
        // ".../campaign?offset=0&limit=20&type=online&lang=" plus the language code.
        if (TextUtils.isEmpty(mUrl)) {
            url = url + "?offset=" + offset + "&limit=" + limit + "&type=online&lang="
                    + mSavePrefer.getLanguageCode();
        } else {
            url = url + mUrl + "&offset=" + offset + "&limit=" + limit + "&type=online&lang="
                    + mSavePrefer.getLanguageCode();
        }
        ApiRequest apiRequest = new ApiRequest(getContext(), url);
        final Gson gson = new Gson();
        apiRequest.get(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("status_code");
                    // status_code is compared as the string "200"; JSON parsing errors go to the
                    // catch below.
                    if ("200".equals(code)) {
                        PromotionItems promotionItems = gson.fromJson(result, PromotionItems.class);
                        // An empty page changes nothing, so the summary count is not read from it
                        // even at offset 0.
                        if (promotionItems.getData().getRecords().size() > 0) {
                            List<PromotionItems.DataEntity.RecordsEntity> recordsEntity = promotionItems.getData().getRecords();
                            if (offset == 0) {
                                String pagination = jsonObject.getJSONObject("data").getJSONObject("pagination").getString("summary_count");
                                mSummaryCount = Integer.parseInt(pagination);
                            }
                            // The adapter renders this shared list after notifyDataSetChanged.
                            mList.addAll(recordsEntity);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (isAdded()) {
                        // A non-200 status shows a dialog while the fragment is attached, while a
                        // JSON error shows one only if the fragment is visible.
                        AppUtils.showMessageDialog(getContext(), getString(R.string.txt_connection_default));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isVisible()) {
                        AppUtils.showMessageDialog(getContext(), getString(R.string.txt_general_error));
                    }
                }


            }
        });
    }

    /**
     * Factory that stores the extra query under URL; onCreateView reads it back.
     */
    public static AllPromotionsFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        AllPromotionsFragment fragment = new AllPromotionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AllPromotionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_with_recycler_view, container, false);

        Bundle bundle = getArguments();
        mSavePrefer = new UserPreferences(getContext());
        // Without arguments mUrl stays null, which loadPromotions treats like an empty query.
        if (bundle != null) {
            mUrl = bundle.getString(AllPromotionsFragment.URL);
        }
        return view;
    }

    public void onLoadItemsMore() {
        // The next offset is the number of records already held. For example, with a total of 45
        // and pages of 20, offsets 20 and then 40 are requested, and at 45 records no more
        // requests are made.
        if (mList.size() < mSummaryCount) {
            mOffset = mList.size();
            loadPromotions(mOffset, mLimit);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecylerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecylerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecylerView.setLayoutManager(mLayoutManager);
        mRecylerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                onLoadItemsMore();
            }
        });

        // The click listener is the host activity only when it implements the interface; otherwise
        // taps on rows are ignored.
        if (getActivity() instanceof AllPromotionRecyclerViewAdapter.PromotionClickListener) {
            listener = (AllPromotionRecyclerViewAdapter.PromotionClickListener) getActivity();
        }

        // Set the adapter
        mAdapter = new AllPromotionRecyclerViewAdapter(getContext(), listener);
        // The adapter shares mList, which is what lets loadPromotions update it by appending.
        mAdapter.setItems(mList);
        mRecylerView.setAdapter(mAdapter);
        // The first page always starts at offset 0, and this is the only call that sets the total
        // count. A view made again starts the list again rather than adding the page twice.
        mList.clear();
        loadPromotions(0, mLimit);
    }


}
