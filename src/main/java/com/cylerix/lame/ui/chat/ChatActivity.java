/*
 * Shows one chat room's messages and sends new ones. The room, the current user's id and photo
 * arrive as intent extras written by start(). onCreate decodes them, wires the toolbar, refresh,
 * scroll and input listeners, and requests the first page. Each page is fetched by a background
 * job whose result comes back as a bus event on the main thread. Events are filtered by room id
 * and fed into ChatLoadMoreAdapter, and each page's size sets the adapter's and the scroll
 * listener's hasMore flag together. A sent message is shown at once and posted by a job.
 */
package com.cylerix.lame.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityChatRoomBinding;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.job.AddChatLogJob;
import com.cylerix.lame.job.GetChatByChatRoomIdJob;
import com.cylerix.lame.job.ReadChatRoomMessageJob;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.model.ChatRoom;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.EndlessRecyclerViewScrollListener;
import com.cylerix.lame.widget.VerticalSpaceItemDecoration;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class ChatActivity extends BaseActivity
{
    private ActivityChatRoomBinding mBinding;
    private static final String CHAT_ROOM = "chat_room";
    private static final String USER_ID = "user_id";
    private static final String PROFILE_PHOTO = "profile_photo";

    /**
     * Callers must pass a non-null room. It is sent as JSON text because the extra is a string,
     * and onCreate reads it back with ChatRoom.deserialize.
     */
    public static void start(Context context, ChatRoom chatRoom, int userId, String profilePhoto)
    {
        Intent i = new Intent(context, ChatActivity.class);
        i.putExtra(PROFILE_PHOTO, profilePhoto);
        i.putExtra(USER_ID, userId);
        i.putExtra(CHAT_ROOM, chatRoom.toJson());
        context.startActivity(i);
    }

    @Override
    public String activityName()
    {
        return getClass().getSimpleName();
    }

    /**
     * Reverse layout puts adapter position 0 at the bottom. So add(), which inserts at index 0,
     * shows the newest message lowest, while pages appended by addAll and the trailing loading row
     * appear above it.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, true);

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(v == mBinding.toolbarContainer)
            {
                ChatDetailsActivity.start(ChatActivity.this, chatRoom);
            }
        }
    };

    private InputChatBoxView.InputChatBoxListener inputChatBoxListener = new InputChatBoxView.InputChatBoxListener()
    {
        @Override
        public void onInput(String input)
        {
            // The message is built from the fields set in onCreate and inserted into the list
            // before the job runs, so it shows at once. If OnAddChatLogFailed arrives, an alert is
            // shown and the row stays.
            Chat chat = new Chat();

            // The time part uses a 12-hour clock with an AM/PM marker, so 2:05 in the afternoon is
            // written as 02:05 PM.
            chat.setChatRoomId(chatRoomId)
                    .setMessage(input)
                    .setUserId(userId)
                    .setCreatedAt(DateTime.now().toString("yyyy-MM-dd hh:mm aa"))
                    .setProfilePicture(profilePhoto);

            MyApplication.addJobInBackground(new AddChatLogJob(chat));

            chatLoadMoreAdapter.add(chat);
        }
    };

    private EndlessRecyclerViewScrollListener loadMoreListener = new EndlessRecyclerViewScrollListener(llm)
    {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
        {
            // The skip offset is the adapter's current row count, less the loading placeholder
            // row that is shown while more pages exist.
            getData(chatLoadMoreAdapter.getItemCount() - 1);
        }
    };

    /**
     * A pull reloads from the start, and the adapter is cleared when the reply with skip 0
     * arrives.
     */
    private SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction)
        {
            getData(0);
        }
    };

    private ChatLoadMoreAdapter chatLoadMoreAdapter;
    private ChatRoom chatRoom;
    private int userId;
    private String profilePhoto;

    /**
     * Page size for each fetch. A reply with exactly this many chats is taken to mean another page
     * may exist.
     */
    private static final int TAKE = 15;

    /**
     * Copied from the room so the event handlers can compare ids. Events for any other room are
     * ignored.
     */
    private int chatRoomId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat_room);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);

        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setDisplayShowTitleEnabled(false);

        chatRoom = ChatRoom.deserialize(getIntent().getStringExtra(CHAT_ROOM));

        chatRoomId = chatRoom.getId();

        mBinding.toolbarTitle.setText(chatRoom.getTitle());
        ImageLoader.glideImageLoadCenterCrop(mBinding.chatroomImage, R.drawable.group_avatar, chatRoom.getImage());

        mBinding.toolbarContainer.setOnClickListener(onClickListener);

        mBinding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        profilePhoto = getIntent().getStringExtra(PROFILE_PHOTO);

        // Defaults to 0 if the extra is missing. The adapter compares each chat's user id with
        // this value to choose the side its bubble is drawn on.
        userId = getIntent().getIntExtra(USER_ID, 0);
        chatLoadMoreAdapter = new ChatLoadMoreAdapter(this, userId, new ArrayList<Chat>());
        mBinding.recyclerView.setLayoutManager(llm);
        mBinding.recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(Util.dpToPx(this, 8)));
        mBinding.recyclerView.setAdapter(chatLoadMoreAdapter);
        mBinding.recyclerView.addOnScrollListener(loadMoreListener);

        mBinding.inputChatBox.setInputChatBoxListener(inputChatBoxListener);

        // The list is passed false here and true again by the success or failure handler once the
        // first reply arrives.
        getData(0);
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);

        // The reminder dialog appears on every open while 45 or fewer days remain, with that count
        // formatted into the message.
        if(45 >= chatRoom.getRemainingDays())
            Util.showOkOnlyAlertDialog(this, getString(R.string.info), String.format(getString(R.string.remaining_reminder), chatRoom.getRemainingDays()));
    }

    /**
     * A skip of 0 means a fresh load: the scroll listener is reset so paging restarts, and the
     * handler clears the adapter when the matching reply comes back. Any other value fetches TAKE
     * chats after that many.
     */
    private void getData(int skip)
    {
        if(skip == 0)
            loadMoreListener.resetState();

        MyApplication.addJobInBackground(new GetChatByChatRoomIdJob(chatRoom.getId(), TAKE, skip));
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetChatByChatRoomId event)
    {
        if(chatRoomId == event.getChatRoomId())
        {
            if(event.getSkip() == 0)
                chatLoadMoreAdapter.clear();

            // For example, 15 chats gives hasMore true, so a loading row is added. 9 chats gives
            // false, which ends load-more for this list.
            boolean hasMore = event.getChats().size() == TAKE;

            // This must run before addAll, because addAll reads the flag to decide whether to
            // append the loading row.
            chatLoadMoreAdapter.hasMorePage(hasMore);
            loadMoreListener.hasMorePage(hasMore);
            chatLoadMoreAdapter.addAll(event.getChats());
            mBinding.swipeRefresh.setRefreshing(false);
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetChatByChatRoomIdFailed failed)
    {
        if(chatRoomId == failed.getChatRoomId())
        {
            ToastUtil.show(this, failed.getMessage());
            mBinding.swipeRefresh.setRefreshing(false);
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    /**
     * Pushed messages for this room go to index 0, the bottom of the reversed list. Messages for
     * other rooms are dropped.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnReceiveNewMessage event)
    {
        Chat chat = event.getChat();

        if(chatRoomId == chat.getChatRoomId())
        {
            chatLoadMoreAdapter.add(chat);
        }
    }

    /**
     * Each time finish() runs, a job is queued to mark this room's messages as read before the
     * superclass closes the screen.
     */
    @Override
    public void finish()
    {
        MyApplication.addJobInBackground(new ReadChatRoomMessageJob(chatRoomId));
        super.finish();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnAddChatLogFailed failed)
    {
        if(chatRoomId == failed.getChatRoomId())
        {
            Util.showOkOnlyAlertDialog(this, getString(R.string.alert), failed.getMessage());
        }
    }
}
