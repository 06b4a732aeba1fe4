/*
 * Shows a list of users in reusable rows that can switch between a select mode, which shows a
 * check box and a status line, and a remove mode, which shows a decline button when UserHandler
 * reports an employer. getView gives each row the adapter's listeners and current mode flags, then
 * calls update to bind that row's user. Ticking a box writes the choice back onto the User through
 * the internal listener, and getSelectedUsers and getUnselectedUsers later read that flag. Tapping
 * a row opens company details for employers and employee details otherwise.
 */
package com.cylerix.lame.ui.job;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewJobApplicantsItemBinding;
import com.cylerix.lame.model.User;
import com.cylerix.lame.ui.profile.EmployeeDetailsActivity;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.UserHandler;

import java.util.ArrayList;

public class JobApplicantsAdapter extends ArrayAdapter<User> {

    protected interface JobApplicantsListener {
        void onUserSelect(int position, boolean isSelect);
    }

    /**
     * Called from a row's decline button with the row's position and the user last bound to it.
     */
    public interface ChatRoomMemberListener {
        void onDeclineUser(int position, User user);
    }

    private ChatRoomMemberListener chatRoomMemberListener;
    /**
     * At most one of these two flags is true after either setter sets its own flag to true; only
     * getView reads them.
     */
    private boolean isSelectMode = false;
    private boolean isRemoveMode = false;

    /**
     * Stores the check state on the User itself, which is what getSelectedUsers and
     * getUnselectedUsers read. Null items are ignored.
     */
    private JobApplicantsListener jobApplicantsListener = new JobApplicantsListener() {
        @Override
        public void onUserSelect(int position, boolean isSelect) {
            if (null != getItem(position)) {
                getItem(position).setSelect(isSelect);
            }
        }
    };

    public JobApplicantsAdapter(@NonNull Context context, @NonNull ArrayList<User> list) {
        super(context, 0, list);
    }

    /**
     * Turning select mode on clears remove mode, but turning it off leaves remove mode unchanged.
     * Rows already on screen change only when getView next binds them.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        if (this.isSelectMode) {
            this.isRemoveMode = false;
        }
    }

    public void setRemoveMode(boolean isRemoveMode) {
        this.isRemoveMode = isRemoveMode;
        if (this.isRemoveMode) {
            this.isSelectMode = false;
        }
    }

    public void setChatRoomMemberListener(ChatRoomMemberListener chatRoomMemberListener) {
        this.chatRoomMemberListener = chatRoomMemberListener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is. The cast below works only because this adapter creates
        // no other kind of row.
        if (null == convertView) {
            convertView = new JobApplicantsItemView(getContext());
        }
        JobApplicantsItemView itemView = (JobApplicantsItemView) convertView;
        itemView.setChatRoomMemberListener(chatRoomMemberListener);
        itemView.setJobApplicantsListener(jobApplicantsListener);
        // Modes must be applied before update, because update then hides the check box and decline
        // button for employer rows and the check box for cancelled rows. Reversing the order would
        // show them again.
        itemView.setIsSelectMode(isSelectMode);
        itemView.setIsRemoveMode(isRemoveMode);
        itemView.update(position, getItem(position));
        return convertView;
    }

    /**
     * Keeps adapter order and skips null items, so the result is empty when nothing is ticked. A
     * null item appears in neither this list nor getUnselectedUsers.
     */
    public ArrayList<User> getSelectedUsers() {
        ArrayList<User> selectedUsers = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            User user = getItem(i);
            if (null == user || !user.isSelect()) continue;
            selectedUsers.add(user);
        }
        return selectedUsers;
    }

    public ArrayList<User> getUnselectedUsers() {
        ArrayList<User> unselectedUsers = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            User user = getItem(i);
            if (null == user || user.isSelect()) continue;
            unselectedUsers.add(user);
        }
        return unselectedUsers;
    }

    protected static class JobApplicantsItemView extends FrameLayout {
        private ViewJobApplicantsItemBinding mBinding;
        private JobApplicantsListener jobApplicantsListener;
        private ChatRoomMemberListener chatRoomMemberListener;
        private User user;
        private int position;

        public JobApplicantsItemView(@NonNull Context context) {
            super(context);
            // In the layout editor no binding is inflated, so mBinding stays null.
            if (isInEditMode()) return;
            mBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.view_job_applicants_item,
                    this, true);
        }

        public void setJobApplicantsListener(JobApplicantsListener listener) {
            this.jobApplicantsListener = listener;
        }

        public void setChatRoomMemberListener(ChatRoomMemberListener listener) {
            this.chatRoomMemberListener = listener;
        }

        public void setIsSelectMode(boolean isSelectMode) {
            if (isSelectMode) {
                mBinding.check.setVisibility(VISIBLE);
                mBinding.status.setVisibility(VISIBLE);
            } else {
                mBinding.check.setVisibility(GONE);
                mBinding.status.setVisibility(GONE);
            }
        }

        public void setIsRemoveMode(boolean isRemoveMode) {
            if (isRemoveMode && UserHandler.getIsEmployer(getContext())) {
                mBinding.remove.setVisibility(VISIBLE);
                mBinding.remove.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != chatRoomMemberListener) {
                            // Reads the fields at click time, so the report is for whatever update
                            // last bound to this recycled row.
                            chatRoomMemberListener.onDeclineUser(position, user);
                        }
                    }
                });
            } else {
                mBinding.remove.setVisibility(GONE);
            }
        }

        public void update(int position, User user) {
            this.position = position;
            this.user = user;
            if (user.isEmployer()) {
                mBinding.employer.setVisibility(VISIBLE);
                mBinding.check.setVisibility(GONE);
                mBinding.remove.setVisibility(GONE);
            } else {
                mBinding.employer.setVisibility(GONE);
            }
            String status = user.getStatus();
            // Capitalises only the first letter, so "pending" becomes "Pending". The status must
            // be non-null and non-empty for substring(0, 1).
            status = status.substring(0, 1).toUpperCase() + status.substring(1, status.length());
            mBinding.status.setText(String.format(getContext().getString(R.string.status_s), status));
            // The listener is replaced before setChecked below, which fires it. Otherwise the
            // previous user's listener would write this user's check state to the old position.
            // The new listener writes back the same value it reads.
            mBinding.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (null != jobApplicantsListener) {
                        jobApplicantsListener.onUserSelect(position, isChecked);
                    }
                }
            });
            mBinding.check.setChecked(user.isSelect());

            // Comparisons ignore case, so the capitalised text still matches. Any other status
            // leaves the text colour as it was.
            if (status.equalsIgnoreCase("pending")) {
                mBinding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.pending));
            } else if (status.equalsIgnoreCase("success")) {
                mBinding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.success));
            } else if (status.equalsIgnoreCase("decline")) {
                mBinding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.cancel_decline));
            } else if (status.equalsIgnoreCase("cancel")) {
                mBinding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.cancel_decline));
                // Cancelled applicants cannot be ticked, even in select mode.
                mBinding.check.setVisibility(GONE);
            }

            // With no picture URL, the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(user.getProfilePicture())) {
                ImageLoader.glideImageLoadCenterCrop(
                        mBinding.image, R.drawable.user_placeholder,
                        user.getProfilePicture());
            }

            mBinding.name.setText(user.getFullName());

            mBinding.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An employer with no company does nothing on tap.
                    if (user.isEmployer()) {
                        if (null != user.getCompany()) {
                            CompanyDetailsActivity.start(getContext(), user.getCompany());
                        }
                    } else {
                        EmployeeDetailsActivity.start(getContext(), user);
                    }
                }
            });
        }

    }
}
