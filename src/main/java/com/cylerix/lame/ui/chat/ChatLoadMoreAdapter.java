/*
 * Feeds a RecyclerView with chat rows plus an optional loading row, stored as a null entry at the
 * end of the list. getItemViewType and onCreateViewHolder choose between the two views by that
 * null. Both addAll and add strip the trailing null, insert chats, and re-append the null only
 * while hasMore is set, so callers set hasMorePage before adding.
 */
package com.cylerix.lame.ui.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cylerix.lame.R;
import com.cylerix.lame.model.Chat;

import java.util.ArrayList;

public class ChatLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    /**
     * The caller's list is used directly. Besides chats it may hold one trailing null that stands
     * for the loading row.
     */
    private ArrayList<Chat> chats;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    private boolean hasMore;
    private int userId;

    public ChatLoadMoreAdapter(Context context, int userId, ArrayList<Chat> chats)
    {
        this.context = context;
        this.userId = userId;
        this.chats = chats;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder vh;

        // Any type other than VIEW_ITEM gets the progress layout.
        if(viewType == VIEW_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chat_item, parent, false);
            vh = new ChatViewHolder(view);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ChatViewHolder)
        {
            ((ChatViewHolder) holder).update(chats.get(position), userId);
        }
        else
        {
            ProgressViewHolder vh = (ProgressViewHolder) holder;
            vh.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        if (chats.get(position) != null)
            return VIEW_ITEM;
        else
            return VIEW_PROGRESS;
    }

    /**
     * No change is notified here. ChatActivity follows clear with addAll, whose
     * notifyDataSetChanged redraws the list.
     */
    public void clear()
    {
        chats.clear();
    }

    @Override
    public int getItemCount()
    {
        return chats.size();
    }

    /**
     * Appends after the existing rows. For example, [a, b, null] plus [c] becomes [a, b, c] when
     * hasMore is false, and [a, b, c, null] when it is true.
     */
    public void addAll(ArrayList<Chat> chats)
    {
        int index = this.chats.size() - 1;
        if(index >= 0 && this.chats.get(index) == null)
            this.chats.remove(index);
        this.chats.addAll(chats);
        if(hasMore)
            this.chats.add(null);
        notifyDataSetChanged();
    }

    public void add(Chat chat)
    {
        int index = this.chats.size() - 1;
        if(index >= 0 && this.chats.get(index) == null)
            this.chats.remove(index);
        // A new chat goes to index 0, ahead of every loaded row.
        this.chats.add(0, chat);
        if(hasMore)
            this.chats.add(null);
        notifyDataSetChanged();
    }

    public ChatLoadMoreAdapter hasMorePage(boolean hasMore)
    {
        this.hasMore = hasMore;
        return this;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v)
        {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
