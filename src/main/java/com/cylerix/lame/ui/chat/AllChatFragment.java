package com.cylerix.lame.ui.chat;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentRecyclerViewBinding;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.job.GetChatRoomJob;
import com.cylerix.lame.job.GetUnreadCountJob;
import com.cylerix.lame.model.ChatRoom;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.DividerItemDecoration;
import com.cylerix.lame.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of the user's chat rooms, loaded TAKE at a time. It reloads from the first page on
 * pull-to-refresh, on resume and on each new message.
 */
public class AllChatFragment extends BaseFragment {

    private FragmentRecyclerViewBinding mBinding;
    private AllChatLoadMoreAdapter allChatLoadMoreAdapter;
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());

    /**
     * Page size. A page with fewer rooms than this marks the last page.
     */
    private static final int TAKE = 15;
    private EndlessRecyclerViewScrollListener loadMoreListener = new EndlessRecyclerViewScrollListener(llm) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Skip is the adapter's current item count, less the loading row that ends the list
            // while more pages exist.
            addData(allChatLoadMoreAdapter.getItemCount() - 1);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            addData(0);
        }
    };

    @Override
    public String fragmentName() {
        return this.getClass().getSimpleName();
    }

    public static AllChatFragment newInstance() {
        Bundle args = new Bundle();
        AllChatFragment fragment = new AllChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allChatLoadMoreAdapter = new AllChatLoadMoreAdapter(getActivity(), new ArrayList<ChatRoom>());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.titleImage.setText(R.string.chats);
        mBinding.backButton.setVisibility(View.GONE);

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        mBinding.recyclerView.setLayoutManager(llm);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        mBinding.recyclerView.setAdapter(allChatLoadMoreAdapter);
        mBinding.recyclerView.addOnScrollListener(loadMoreListener);

        mBinding.empty.setText(getString(R.string.no_chat_found));

        addData(0);
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);
    }

    public void addData(int skip) {
        // Skip 0 means a full reload, so the scroll listener's paging state is reset before the
        // request.
        if(skip == 0) loadMoreListener.resetState();
        MyApplication.addJobInBackground(new GetChatRoomJob(TAKE, skip));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetUserChatRoom e) {
        // A result for skip 0 replaces the list, and any other skip appends to it.
        if (e.getSkip() == 0) allChatLoadMoreAdapter.clear();

        // A full page of TAKE rooms means more may follow. A shorter page, including an empty one,
        // turns off both the loading row and further load-more calls.
        boolean hasMore = e.getChatRooms().size() == TAKE ? true : false;
        allChatLoadMoreAdapter.hasMorePage(hasMore);
        loadMoreListener.hasMorePage(hasMore);

        // hasMorePage must be set before addAll, because addAll reads that flag to decide whether
        // to append the loading row.
        allChatLoadMoreAdapter.addAll(e.getChatRooms());
        mBinding.swipeRefresh.setRefreshing(false);

        // The empty view depends on the count after the new rooms are added.
        displayEmptyView(mBinding.empty, allChatLoadMoreAdapter.getItemCount());
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetUserChatRoomFailed e) {
        mBinding.swipeRefresh.setRefreshing(false);
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        ToastUtil.show(getActivity(), e.getMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only between onStart and onStop. Results posted while it is
        // stopped are not delivered here.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout manager outlives the view; freed here, it can take the next view's list.
        mBinding.recyclerView.setLayoutManager(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get no refresh on resume. Logged-in users get the unread count and the
        // first page reloaded.
        if(UserHandler.isLogin(getActivity())) {
            MyApplication.addJobInBackground(new GetUnreadCountJob());
            onRefreshListener.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnReceiveNewMessage e) {
        // Any new message reloads from the first page, so room order and unread flags reflect it.
        onRefreshListener.onRefresh();
    }
}
