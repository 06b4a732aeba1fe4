/*
 * Lists the credit packages that a background GetCreditPackageJob fetches, and opens the payment
 * screen for the one tapped. The job's answer comes back as a WalletEvent on the event bus.
 * onViewCreated subscribes, queues the first load and puts the list into its loading state. The
 * success or failure handler then stops the pull-to-refresh spinner and shows the list again. A
 * pull to refresh queues the same job again. The adapter is made in onCreate, so its rows outlive
 * a recreated view, while the subscription ends in onDestroyView.
 */
package com.cylerix.lame.ui.wallet;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityListViewBinding;
import com.cylerix.lame.databinding.ViewTokenItemBinding;
import com.cylerix.lame.event.WalletEvent;
import com.cylerix.lame.job.GetCreditPackageJob;
import com.cylerix.lame.model.CreditPackage;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The credit packages on sale. A tap opens the payment of that package.
 */
public class TopUpFragment extends BaseFragment {

    private ActivityListViewBinding binding;
    /**
     * One adapter per fragment instance, handed to every new list view; its contents are replaced
     * on each successful reply.
     */
    private CreditPackageAdapter adapter;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static TopUpFragment newInstance() {
        Bundle args = new Bundle();
        TopUpFragment fragment = new TopUpFragment();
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
        // Starts empty; rows appear only once the OnGetCreditPackage handler fills it.
        adapter = new CreditPackageAdapter(getActivity(), new ArrayList<CreditPackage>());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_list_view, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared list layout carries its own toolbar, which this screen hides.
        binding.actionbarToolbar.setVisibility(View.GONE);
        // The empty view shows whenever the adapter has no rows, for example after a reply with no
        // packages or a failed first load.
        binding.listView.setEmptyView(binding.empty);
        // All packages come in one answer, so there is no next page.
        binding.listView.hasMorePages(false);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped CreditPackage object itself to the payment screen.
                PaymentActivity.start(getActivity(), adapter.getItem(position));
            }
        });

        // Tints the refresh spinner with the app's primary colour.
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Queues the same job as the first load; the spinner keeps turning until one of
                // the two WalletEvent handlers stops it.
                MyApplication.addJobInBackground(new GetCreditPackageJob());
            }
        });

        // Subscribed before the load, so a quick reply cannot come before onStart.
        EventBusUtil.register(this);
        MyApplication.addJobInBackground(new GetCreditPackageJob());
        // Puts the list into its loading state; both handlers call the same helper with true to
        // take it out again.
        Util.setListShown(binding.container, binding.progressContainer, false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed until the view is destroyed, so a reply that comes while stopped still arrives.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this no handler runs, so none can touch the binding of a destroyed view.
        EventBusUtil.unregister(this);
    }

    /**
     * MAIN delivery lets the handler change the adapter and views whatever thread the job posts
     * from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(WalletEvent.OnGetCreditPackage event) {
        // Clears first so a refresh replaces the rows instead of adding to them; a null list
        // leaves the adapter empty and the empty view showing.
        adapter.clear();
        if (event.getCreditPackages() != null) {
            adapter.addAll(event.getCreditPackages());
        }
        binding.swipeRefresh.setRefreshing(false);
        Util.setListShown(binding.container, binding.progressContainer, true, true);
    }

    /**
     * Leaves the rows from the last success in place, so a failed refresh keeps showing the old
     * list alongside the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(WalletEvent.OnGetCreditPackageFailed event) {
        ToastUtil.show(getActivity(), event.getMessage());
        binding.swipeRefresh.setRefreshing(false);
        Util.setListShown(binding.container, binding.progressContainer, true, true);
    }

    /**
     * One view_token_item row per package: name, credits and price.
     */
    private static class CreditPackageAdapter extends ArrayAdapter<CreditPackage> {

        /**
         * Resource id 0 is never used, since getView always inflates view_token_item itself.
         */
        CreditPackageAdapter(Context context, ArrayList<CreditPackage> creditPackages) {
            super(context, 0, creditPackages);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewTokenItemBinding itemBinding;
            // A recycled row keeps the binding that inflate attached to it, so each row view is
            // inflated at most once.
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_token_item, parent, false);
            } else {
                itemBinding = DataBindingUtil.getBinding(convertView);
            }
            CreditPackage creditPackage = getItem(position);
            itemBinding.name.setText(creditPackage.getName());
            // The credit and price text come from format strings, so their wording lives in
            // resources rather than code.
            itemBinding.credit.setText(getContext().getString(R.string.d_credits, creditPackage.getCredit()));
            itemBinding.price.setText(getContext().getString(R.string.rm_s, creditPackage.getAmount()));
            return itemBinding.getRoot();
        }
    }
}
