/*
 * Binds one position to a job row in the home list and handles taps on it. Every field is set on
 * each update call, because rows are reused for other positions. A tap reaches the JobListener
 * only for a logged-in user; otherwise an alert leads to the login screen.
 */
package com.cylerix.lame.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewHomeItemViewBinding;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;

public class HomeJobViewHolder extends RecyclerView.ViewHolder {
    // attribute
    private Context context;
    private ViewHomeItemViewBinding mBinding;
    private JobListener jobListener;

    public HomeJobViewHolder(View view, JobListener jobListener) {
        super(view);
        mBinding = DataBindingUtil.bind(view);
        context = view.getContext();
        this.jobListener = jobListener;
    }

    public void update(final Position position) {
        // set title
        mBinding.title.setText(position.getTitle().toUpperCase());

        // set category
        if (position.getCategory() != null) {
            mBinding.category.setText(position.getCategory().getName().toUpperCase());
        } else {
            // Cleared rather than skipped, so a reused row does not keep the previous category.
            mBinding.category.setText("");
        }

        // set pax
        String pax = String.valueOf(position.getPax() - position.getRemainPax()) + "/" + String.valueOf(position.getPax());
        mBinding.pax.setText(pax);

        // set payment
        mBinding.payment.setText(String.format(context.getString(R.string.payment_rm), position.getSalary()));

        // set date
        String date = Util.getDisplayDate(position.getPositionStartDate()) + " - " + Util.getDisplayDate(position.getPositionEndDate());
        mBinding.date.setText(date);

        // set location
        String location = position.getJob().getState().getName();
        mBinding.location.setText(location);

        // hide verifies if status is not verified
        if (position.getCompany().isVerified()) {
            // Both branches are needed because a recycled row may still show the badge.
            mBinding.verified.setVisibility(View.VISIBLE);
        } else {
            mBinding.verified.setVisibility(View.GONE);
        }

        // call when user select an item
        mBinding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs at tap time, so a user who logs in later can open the job
                // without a rebind. The listener receives the position captured by this update
                // call.
                if (UserHandler.isLogin(context)) {
                    if (null != jobListener) {
                        jobListener.onJobItemSelected(position);
                    }
                } else {
                    Util.showOkOnlyDisableCancelAlertDialog(context, context.getString(R.string.info),
                            context.getString(R.string.require_login), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginActivity.restart(context);
                                }
                            });
                }
            }
        });
    }
}
