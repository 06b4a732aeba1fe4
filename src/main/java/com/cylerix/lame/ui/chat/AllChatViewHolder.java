package com.cylerix.lame.ui.chat;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewAllChatItemBinding;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.model.ChatRoom;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.UserHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Row for one chat room. While attached it listens for new messages and shows the unread marker
 * for its own room.
 */
public class AllChatViewHolder extends RecyclerView.ViewHolder {

    private ChatRoom chatRoom;
    private Context context;
    private ViewAllChatItemBinding mBinding;

    public AllChatViewHolder(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        context = itemView.getContext();
    }

    public void update(final ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
        mBinding.unread.setVisibility(chatRoom.isUnread() ? View.VISIBLE : View.GONE);
        ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.group_avatar, chatRoom.getImage());
        mBinding.name.setText(chatRoom.getTitle());
        mBinding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = UserHandler.getUserId(context);
                String profileImageUrl = UserHandler.getProfilePhoto(context);
                // A user id of 0 means no logged-in user, so the tap is ignored.
                if(userId == 0) return;

                // The marker is hidden locally as soon as the chat is opened.
                mBinding.unread.setVisibility(View.GONE);
                ChatActivity.start(context, chatRoom, userId, profileImageUrl);
            }
        });

        mBinding.remaining.setText(String.format(context.getString(R.string.remaining_d), chatRoom.getRemainingDays()));
        // The remaining-days line shows only at 45 days or fewer, and the name moves to the bottom
        // to make room for it.
        if(45 >= chatRoom.getRemainingDays()) {
            mBinding.name.setGravity(Gravity.BOTTOM);
            mBinding.remaining.setVisibility(View.VISIBLE);
        } else{
            mBinding.name.setGravity(Gravity.CENTER_VERTICAL);
            mBinding.remaining.setVisibility(View.GONE);
        }
    }

    public void viewAttached() {
        // Registration follows attach and detach, so holders that are off screen or waiting for
        // reuse receive no events.
        EventBusUtil.register(this);
    }

    public void viewDetached() {
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnReceiveNewMessage e) {
        // Compares against the room from the latest update, which RecyclerView binds before
        // attaching the row.
        if(chatRoom.getId() == e.getChat().getChatRoomId()) {
            mBinding.unread.setVisibility(View.VISIBLE);
        }
    }
}
