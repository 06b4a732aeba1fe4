/*
 * Lists the action tokens that can be spent on one job position and sends the chosen token for
 * that position. The position arrives as JSON through start(), and the token list is read from the
 * ConstantsHandler cache, both in onCreate and again when a GetActionTokenListJob started by
 * pull-to-refresh posts OnGetActionTokenList. A tap on a row's use button goes from
 * ActionTokenViewHolder through ActionTokenListener to a confirmation dialog, which queues
 * PositionActionJob. That job's success event closes the screen, while its failure event only
 * reports the message.
 */
package com.cylerix.lame.ui.job;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentRecyclerViewBinding;
import com.cylerix.lame.databinding.ViewActionItemBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetActionTokenListJob;
import com.cylerix.lame.job.PositionActionJob;
import com.cylerix.lame.model.ActionToken;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionTokensActivity extends BaseActivity {
    /**
     * Intent extra key: start() writes the position's JSON under it and onCreate reads it back.
     */
    private static final String POSITION = "position";

    private FragmentRecyclerViewBinding mBinding;
    private ActionTokenAdapter mAdapter;
    private Position position;


    /**
     * The position travels as a JSON string, so onCreate must rebuild it with Position.deserialize
     * before it can use it.
     */
    public static void start(Context context, Position position) {
        Intent intent = new Intent(context, ActionTokensActivity.class);
        intent.putExtra(POSITION, position.toJson());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_recycler_view);

        setStatusBarGradient();
        mBinding.titleImage.setText(R.string.features);
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The rebuilt position is kept because the confirm dialog later needs its id to build
        // PositionActionJob.
        position = Position.deserialize(getIntent().getStringExtra(POSITION));

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        // The screen starts with the list hidden behind the progress container.
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);

        ArrayList<ActionToken> actionTokens = ConstantsHandler.getActionTokens(this);
        mAdapter = new ActionTokenAdapter(actionTokens, actionTokenListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.setAdapter(mAdapter);
        // Cached tokens are shown at once. With an empty cache the progress view stays up, and
        // only the OnGetActionTokenList handler reveals the list.
        if (mAdapter.getItemCount() > 0) {
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }


    /**
     * The event carries no list. The handler reads the tokens from ConstantsHandler again, hands
     * them to the adapter, stops the refresh spinner and shows the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetActionTokenList event) {
        ArrayList<ActionToken> actionTokens = ConstantsHandler.getActionTokens(this);
        mAdapter.addAll(actionTokens);
        mBinding.swipeRefresh.setRefreshing(false);
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }


    /**
     * A successful token use shows the returned message and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnPositionAction event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        finish();
    }


    /**
     * On failure the screen stays open with the message, so the user can pick again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnPositionActionFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }


    /**
     * Pull-to-refresh only queues the job. The spinner is turned off in the OnGetActionTokenList
     * handler.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            MyApplication.addJobInBackground(new GetActionTokenListJob());
        }
    };


    /**
     * Asks for confirmation before spending, because confirming deducts the token's amount in
     * credits.
     */
    private ActionTokenListener actionTokenListener = new ActionTokenListener() {
        @Override
        public void onUseToken(final ActionToken actionToken) {
            // The token amount fills the string's placeholder. For example, an amount of 5 yields
            // the message with 5 in it.
            String message = String.format(getString(R.string.d_credits_deducted_are_you_confirm), actionToken.getAmount());
            new AlertDialog.Builder(ActionTokensActivity.this)
                    .setTitle(getString(R.string.info))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The loading dialog stays up until the OnPositionAction or
                            // OnPositionActionFailed handler dismisses it.
                            showLoadingDialog();
                            // Pairs the position from the intent with the confirmed token's id.
                            MyApplication.addJobInBackground(new PositionActionJob(position.getId(), actionToken.getId()));
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    };


    /**
     * Holds the given list by reference and hands every row's use tap to the one shared listener.
     */
    protected static class ActionTokenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ActionToken> actionTokens;
        private ActionTokenListener actionTokenListener;


        public ActionTokenAdapter(ArrayList<ActionToken> actionTokens, ActionTokenListener actionTokenListener) {
            this.actionTokens = actionTokens;
            this.actionTokenListener = actionTokenListener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_action_item, parent, false);
            return new ActionTokenViewHolder(childView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActionTokenViewHolder actionTokenViewHolder = (ActionTokenViewHolder) holder;
            // The listener is set on every bind, so any holder, new or recycled, reports to the
            // activity's listener.
            actionTokenViewHolder.setActionTokenListener(actionTokenListener);
            actionTokenViewHolder.update(this.actionTokens.get(position));
        }


        @Override
        public int getItemCount() {
            return this.actionTokens.size();
        }


        // Replaces the current list with the given one
        public void addAll(ArrayList<ActionToken> actionTokens) {
            // The adapter takes the passed list itself, and notifyDataSetChanged redraws all rows.
            this.actionTokens = actionTokens;
            notifyDataSetChanged();
        }
    }


    /**
     * Row view for one token: it fills the name, description and amount, and forwards use taps.
     */
    protected static class ActionTokenViewHolder extends RecyclerView.ViewHolder {
        private ViewActionItemBinding mBinding;
        private ActionTokenListener actionTokenListener;


        public ActionTokenViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public void setActionTokenListener(ActionTokenListener actionTokenListener) {
            this.actionTokenListener = actionTokenListener;
        }

        /**
         * The click listener is set again on each update, so a recycled holder reports the token
         * it now shows and not an earlier one.
         */
        public void update(final ActionToken actionToken) {

            mBinding.title.setText(actionToken.getName());
            mBinding.desc.setText(actionToken.getDescription());
            mBinding.token.setText(String.valueOf(actionToken.getAmount()));


            mBinding.use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check covers a holder whose listener has not been set yet.
                    if (actionTokenListener != null) {
                        actionTokenListener.onUseToken(actionToken);
                    }
                }
            });
        }
    }


    /**
     * Callback from a row's use button to the activity, carrying that row's token.
     */
    public interface ActionTokenListener {
        void onUseToken(ActionToken actionToken);
    }


    /**
     * Returns the simple class name, "ActionTokensActivity".
     */
    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }
}
