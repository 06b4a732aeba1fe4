/*
 * Binds one job position to a list row and handles taps on that row. The constructor binds the
 * row's generated layout once and keeps the item view's Context and the given JobListener. update
 * is called for each position shown and rewrites every field, the status badge and the click
 * listener, so a recycled row keeps nothing from the position it showed before. A tap reaches the
 * listener only for a logged-in user; anyone else gets a dialog that leads to the login screen.
 */
package com.cylerix.lame.ui.job;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewWorkItemBinding;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;

public class JobViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view and used for string resources, drawables, the login check and the
     * dialog.
     */
    private Context context; // context holder
    private ViewWorkItemBinding mBinding;
    /**
     * May be null; a logged-in tap then does nothing.
     */
    private JobListener jobListener;

    public JobViewHolder(View itemView, JobListener jobListener) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        context = itemView.getContext();
        this.jobListener = jobListener;
    }

    /**
     * Each branch below sets its view either way, with an empty string or GONE in the else cases,
     * because the holder is reused across positions. The title, job and company of the position
     * are used without null checks, so they must be present.
     */
    public void update(final Position position) {
        mBinding.title.setText(position.getTitle().toUpperCase());
        if (position.getCategory() != null)
            mBinding.category.setText(position.getCategory().getName().toUpperCase());
        else
            mBinding.category.setText("");
        // Shows taken slots over total: pax 10 with remainPax 4 gives "6/10".
        String pax = String.valueOf(position.getPax() - position.getRemainPax());
        pax += "/" + String.valueOf(position.getPax());
        mBinding.pax.setText(String.format(context.getString(R.string.pax_s), pax));
        mBinding.payment.setText(String.format(context.getString(R.string.payment_rm), position.getSalary()));
        String date = Util.getDisplayDate(position.getPositionStartDate()) + " - "
                + Util.getDisplayDate(position.getPositionEndDate());
        mBinding.date.setText(date);

        // The location text comes from the state of the position's job and is blank when the job
        // has no state.
        Constant state = position.getJob().getState();
        if (state != null)
            mBinding.location.setText(state.getName());
        else
            mBinding.location.setText("");

        if (position.getCompany().isVerified())
            mBinding.verified.setVisibility(View.VISIBLE);
        else
            mBinding.verified.setVisibility(View.GONE);

        // The image belongs to the job, not the position, so every position of one job shows the
        // same picture.
        String image = position.getJob().getImage();
        ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.main_bg1, image);

        // Made visible first because a recycled row may have left it GONE. The flags are strings,
        // and any non-empty value counts as set. Featured wins over urgent, and urgent over bump:
        // a position with both featured and urgent shows only "featured".
        mBinding.status.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(position.getIsFeatured())) {
            mBinding.status.setText(context.getString(R.string.featured));
            mBinding.status.setBackground(ContextCompat
                    .getDrawable(context, R.drawable.bg_color_primary_curve));
        } else if (!TextUtils.isEmpty(position.getIsUrgent())) {
            mBinding.status.setText(context.getString(R.string.urgent));
            mBinding.status.setBackground(ContextCompat
                    .getDrawable(context, R.drawable.bg_red_curve));
        } else if (!TextUtils.isEmpty(position.getIsBump())) {
            mBinding.status.setText(context.getString(R.string.bump));
            mBinding.status.setBackground(ContextCompat
                    .getDrawable(context, R.drawable.bg_color_primary_curve));
        } else {
            mBinding.status.setVisibility(View.GONE);
        }

        mBinding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked at tap time, not at bind time, so a change of login state takes
                // effect without rebinding the row.
                if (UserHandler.isLogin(context)) {
                    if (jobListener != null)
                        jobListener.onJobItemSelected(position);
                } else {
                    // LoginActivity.restart takes only the context, so the chosen position is not
                    // carried through login and the user must tap it again afterwards.
                    Util.showOkOnlyDisableCancelAlertDialog(context,
                            context.getString(R.string.info),
                            context.getString(R.string.require_login),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    LoginActivity.restart(context);
                                }
                    });
                }
            }
        });
    }
}
