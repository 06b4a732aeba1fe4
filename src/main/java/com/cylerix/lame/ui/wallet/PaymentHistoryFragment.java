/*
 * Shows the user's transaction history as an endless, pull-to-refresh list loaded in pages of TAKE
 * rows. getData queues a GetTransactionHistoryJob with a page size, an offset and this fragment's
 * hashCode. The reply events arrive on the main thread while the fragment is subscribed and are
 * matched by that hashCode. Offset 0 replaces the list, any other offset appends to it, and a
 * short page tells the list that no more pages exist.
 */
package com.cylerix.lame.ui.wallet;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityListViewBinding;
import com.cylerix.lame.event.WalletEvent;
import com.cylerix.lame.job.GetTransactionHistoryJob;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.EndlessListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentHistoryFragment extends BaseFragment {

    /**
     * Page size. A reply with exactly this many rows is taken to mean another page may follow.
     */
    private static final int TAKE = 15;

    private PaymentHistoryAdapter adapter;
    private ActivityListViewBinding binding;

    public static PaymentHistoryFragment newInstance() {
        Bundle args = new Bundle();

        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String fragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so it survives view re-creation; the getData(0) call in
        // onViewCreated then clears and refills it.
        adapter = new PaymentHistoryAdapter(getActivity(), new ArrayList<>());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_list_view,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionbarToolbar.setVisibility(View.GONE);
        binding.empty.setText(R.string.no_transaction_hisotry_found);
        binding.listView.setEmptyView(binding.empty);

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        binding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        binding.listView.setOnLoadMoreListener(onLoadMoreListener);
        binding.listView.setAdapter(adapter);

        // Subscribed before the first load, so a quick reply cannot come before onStart.
        EventBusUtil.register(this);
        getData(0);
        // Hides the list and shows progress until the first reply or failure event switches it
        // back.
        Util.setListShown(binding.container, binding.progressContainer, false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed from onViewCreated or onStart until its view is destroyed,
        // so a reply that comes while it is stopped still arrives.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    private void getData(int skip) {
        MyApplication.addJobInBackground(new GetTransactionHistoryJob(
                TAKE, skip, hashCode()
        ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(WalletEvent.OnGetTransactionHistory event) {
        // Only replies to jobs queued by this fragment instance are handled.
        if (event.getHashCode() != hashCode()) {
            return;
        }

        if (event.getSkip() == 0) {
            adapter.clear();
        }

        // With TAKE at 15, a page of 15 rows keeps load-more on, while a page of 9 rows turns it
        // off.
        boolean hasMorePages = event.getTransactionHistories().size() == TAKE;
        binding.listView.hasMorePages(hasMorePages);
        binding.listView.onLoadMoreComplete();

        // Rows are appended after the clear above, so a refresh shows only the new first page.
        adapter.addAll(event.getTransactionHistories());

        binding.swipeRefresh.setRefreshing(false);
        Util.setListShown(binding.container, binding.progressContainer, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(WalletEvent.OnGetTransactionHistoryFailed event) {
        if (event.getHashCode() != hashCode()) {
            return;
        }
        // Rows already shown are kept; only the refresh spinner and the progress view are reset.
        ToastUtil.show(getActivity(), event.getMessage());
        binding.swipeRefresh.setRefreshing(false);
        Util.setListShown(binding.container, binding.progressContainer, true, true);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getData(0);
        }
    };

    private EndlessListView.OnLoadMoreListener onLoadMoreListener = new EndlessListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The offset is the number of rows already held. After two full pages it is 30, so the
            // next request skips those 30.
            getData(adapter.getCount());
        }
    };
}
