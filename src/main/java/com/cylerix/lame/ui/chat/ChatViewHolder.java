/*
 * Binds one chat to a row that has a left and a right bubble. Messages whose user id matches the
 * current user fill the right side, and all others fill the left side with the sender's name
 * added.
 */
package com.cylerix.lame.ui.chat;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewChatItemBinding;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.Util;

public class ChatViewHolder extends RecyclerView.ViewHolder
{
    private Context context;
    private ViewChatItemBinding mBinding;

    public ChatViewHolder(View itemView)
    {
        super(itemView);
        context = itemView.getContext();
        // The binding is created once per holder and reused on every update.
        mBinding = DataBindingUtil.bind(itemView);
    }

    public void update(Chat chat, int currentUserId)
    {
        boolean isCurrentUser = chat.getUserId() == currentUserId;

        // Both sides' visibility is set on every call because holders are recycled. A holder last
        // used for the other side would otherwise show both bubbles.
        if(isCurrentUser)
        {
            mBinding.left.setVisibility(View.GONE);
            mBinding.right.setVisibility(View.VISIBLE);
            // Photos load with a placeholder drawable, and the stored createdAt text is formatted
            // by Util.getDisplayDateTime.
            ImageLoader.glideImageLoadCenterCrop(mBinding.rightImage, R.drawable.user_placeholder, chat.getProfilePicture());
            mBinding.rightMessage.setText(chat.getMessage());
            mBinding.rightDate.setText(Util.getDisplayDateTime(chat.getCreatedAt()));
        }
        else
        {
            mBinding.left.setVisibility(View.VISIBLE);
            mBinding.right.setVisibility(View.GONE);
            ImageLoader.glideImageLoadCenterCrop(mBinding.leftImage, R.drawable.user_placeholder, chat.getProfilePicture());
            mBinding.leftMessage.setText(chat.getMessage());
            mBinding.leftDate.setText(Util.getDisplayDateTime(chat.getCreatedAt()));
            mBinding.leftName.setText(chat.getUserName());
        }
    }
}
