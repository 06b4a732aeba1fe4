package com.cylerix.lame.ui.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cylerix.lame.R;
import com.cylerix.lame.model.ChatRoom;

import java.util.ArrayList;

/**
 * Chat room adapter in which a null entry at the end stands for the loading row shown while more
 * pages exist.
 */
public class AllChatLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    private ArrayList<ChatRoom> chatRooms;
    private boolean hasMore;

    public AllChatLoadMoreAdapter(Context context, ArrayList<ChatRoom> chatRooms) {
        this.context = context;
        this.chatRooms = chatRooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_chat_item, parent, false);
            vh = new AllChatViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllChatViewHolder) {
            ChatRoom chatRoom = chatRooms.get(position);
            ((AllChatViewHolder) holder).update(chatRoom);
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row, and every other entry is a room.
        return chatRooms.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }

    public void clear() {
        chatRooms.clear();
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }

    public ChatRoom getChatRoom(int position) {
        // Returns null past the end, and also at the loading row's position.
        if (position >= chatRooms.size()) return null;
        else return chatRooms.get(position);
    }

    public void addAll(ArrayList<ChatRoom> chatRooms) {
        // An existing trailing loading row is dropped first, so it never ends up in the middle of
        // the list and at most one exists.
        int lastIndex = this.chatRooms.size() - 1;
        if (lastIndex >= 0) {
            ChatRoom item = this.chatRooms.get(lastIndex);
            if (item == null) {
                this.chatRooms.remove(lastIndex);
            }
        }

        this.chatRooms.addAll(chatRooms);

        // Uses the flag last set through hasMorePage and puts the loading row back after the new
        // items.
        if (hasMore) this.chatRooms.add(null);

        // A full refresh is used because the loading row may have been removed and re-added along
        // with the new items.
        notifyDataSetChanged();
    }

    public AllChatLoadMoreAdapter hasMorePage(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only room rows hold an event subscription, and it lasts only while the row is on screen.
        if(holder instanceof AllChatViewHolder) {
            ((AllChatViewHolder) holder).viewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof AllChatViewHolder) {
            ((AllChatViewHolder) holder).viewDetached();
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
