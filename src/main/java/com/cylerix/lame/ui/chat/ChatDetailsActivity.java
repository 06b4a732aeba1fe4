/*
 * Shows a chat room's photo and member list, and lets the user replace the photo and decline a
 * member. The room arrives as a JSON extra written by start(). Members are fetched by
 * GetChatRoomMemberJob on create and on pull-to-refresh, and the result events refill
 * JobApplicantsAdapter. A picked photo is previewed locally and uploaded by a job. Declining a
 * member goes through a confirmation dialog, removes the row and queues SelectEmployeeJob. Each
 * job's outcome returns as a bus event handled on the main thread.
 */
package com.cylerix.lame.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityChatDetailsBinding;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetChatRoomMemberJob;
import com.cylerix.lame.job.SelectEmployeeJob;
import com.cylerix.lame.job.UploadChatRoomPictureJob;
import com.cylerix.lame.model.ChatRoom;
import com.cylerix.lame.model.SelectUser;
import com.cylerix.lame.model.User;
import com.cylerix.lame.ui.job.JobApplicantsAdapter;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.PhotoViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDetailsActivity extends BaseActivity
{
    private ActivityChatDetailsBinding mBinding;
    private ChatRoom chatRoom;

    /**
     * Kept apart from the toolbar so the offset listener can show the title only while the app bar
     * is fully collapsed.
     */
    private String toolbarTitle;

    private JobApplicantsAdapter mAdapter;

    @Override
    public String activityName()
    {
        return getClass().getSimpleName();
    }

    private static final String CHAT_ROOM = "chat_room";

    /**
     * The room is passed as JSON text, which onCreate reads back with ChatRoom.deserialize.
     */
    public static void start(Context context, ChatRoom chatRoom)
    {
        Intent i = new Intent(context, ChatDetailsActivity.class);
        i.putExtra(CHAT_ROOM, chatRoom.toJson());
        context.startActivity(i);
    }

    /**
     * A refresh reruns the same member fetch, and the reply handler clears old rows before adding
     * the new ones.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            getData();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(v == mBinding.camera)
            {
                // The picker opens only if both permissions are already granted. Otherwise they are
                // requested, and a later tap opens it.
                if (ActivityCompat.checkSelfPermission(ChatDetailsActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(ChatDetailsActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    // onActivityResult ignores request code 0 and looks only at whether images
                    // came back. single() limits the pick to one image, and only the first image
                    // is used.
                    ImagePicker.create(ChatDetailsActivity.this)
                            .returnMode(ReturnMode.ALL) // set whether pick and / or camera action should return immediate result or not.
                            .folderMode(true) // folder mode
                            .single()
                            .toolbarFolderTitle(getString(R.string.folder))
                            .toolbarImageTitle(getString(R.string.tap_to_select)) // image selection title
                            .start(0);
                } else {
                    ActivityCompat.requestPermissions(ChatDetailsActivity.this,
                            new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }

            }
            else if(v== mBinding.image)
            {
                // Opens the photo viewer with the room's title and the image read from the
                // intent's room.
                PhotoViewPagerActivity.start(ChatDetailsActivity.this, chatRoom.getTitle(), 0, chatRoom.getImage());
            }
        }
    };

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener()
    {
        // Records whether the title is currently shown, so it is cleared once when the bar leaves
        // the collapsed state rather than on every offset change.
        boolean isShow = false;
        // -1 marks the range as not yet measured. It is read from the app bar on the first
        // callback and reused after that.
        int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
        {
            if (scrollRange == -1)
                scrollRange = appBarLayout.getTotalScrollRange();

            // verticalOffset runs from 0 down to minus the range. For example, with a range of
            // 300, an offset of -300 sums to 0, which means fully collapsed, so the title appears.
            if (scrollRange + verticalOffset == 0)
            {
                mBinding.collapsingToolbar.setTitle(toolbarTitle);
                isShow = true;
            }
            else if (isShow)
            {
                // A single space, the same value set in onCreate, hides the title while the bar is
                // expanded.
                mBinding.collapsingToolbar.setTitle(" ");
                isShow = false;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat_details);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);

        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        // Starts blank. The offset listener fills in the title when the bar collapses.
        setToolbarTitle(" ");

        chatRoom = ChatRoom.deserialize(getIntent().getStringExtra(CHAT_ROOM));

        toolbarTitle = chatRoom.getTitle();

        mBinding.appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

        ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.group_avatar, chatRoom.getImage());
        mBinding.camera.setOnClickListener(onClickListener);
        mBinding.image.setOnClickListener(onClickListener);

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        mAdapter = new JobApplicantsAdapter(this, new ArrayList<User>());
        mAdapter.setChatRoomMemberListener(chatRoomMemberListener);
        mAdapter.setRemoveMode(true);

        // GetChatRoomMemberJob takes no page arguments, so the list is told there are no more
        // pages, and the empty view stands in when no members come back.
        mBinding.listView.setEmptyView(mBinding.empty);
        mBinding.listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.black30)));
        mBinding.listView.setDividerHeight(Util.dpToPx(this, 1));
        mBinding.listView.hasMorePages(false);
        mBinding.listView.setAdapter(mAdapter);

        getData();
        // The list stays hidden until a member reply or a failure event shows it again.
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);

    }

    private void getData()
    {
        MyApplication.addJobInBackground(new GetChatRoomMemberJob(chatRoom.getId()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both codes are ignored. A cancelled or unrelated result is skipped only because
        // getImages then yields null or an empty list.
        super.onActivityResult(requestCode, resultCode, data);

        List<Image> images = ImagePicker.getImages(data);
        if(images != null && !images.isEmpty())
        {
            String filePath = images.get(0).getPath();

            // The local file is shown at once as a preview, before the upload job finishes. The
            // two handlers below report success or failure only as a toast.
            ImageLoader.glideImageLoadCenterCrop(mBinding.image, filePath);
            ToastUtil.show(this, getString(R.string.uploading_photo));
            MyApplication.addJobInBackground(new UploadChatRoomPictureJob(filePath, chatRoom.getId()));
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnUploadChatRoomPicture event)
    {
        ToastUtil.show(this, getString(R.string.upload_photo_success));
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnUploadChatRoomPictureFailed event)
    {
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetChatRoomMember event)
    {
        dismissLoadingDialog();
        // Old rows are cleared so a refresh replaces the list instead of adding duplicates.
        if(mAdapter.getCount() > 0)
            mAdapter.clear();

        mAdapter.addAll(event.getUsers());
        mBinding.swipeRefresh.setRefreshing(false);
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetChatRoomMemberFailed failed)
    {
        dismissLoadingDialog();
        ToastUtil.show(this, failed.getMessage());
        mBinding.swipeRefresh.setRefreshing(false);
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    /**
     * Decline results arrive as PositionEvent because the decline is sent through
     * SelectEmployeeJob. Both handlers close the loading dialog opened by the confirmation click.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSelectEmployee selectEmployee)
    {
        dismissLoadingDialog();
        ToastUtil.show(this, selectEmployee.getMessage());
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSelectEmployeeFailed failed)
    {
        dismissLoadingDialog();
        ToastUtil.show(this, failed.getMessage());
    }

    /**
     * Receives decline taps from the member rows. The user parameter is final so the dialog's
     * click handler can reach it.
     */
    private JobApplicantsAdapter.ChatRoomMemberListener chatRoomMemberListener = new JobApplicantsAdapter.ChatRoomMemberListener()
    {
        @Override
        public void onDeclineUser(int position, final User user)
        {
            AlertDialog dialog = new AlertDialog.Builder(ChatDetailsActivity.this)
                    .setTitle(getString(R.string.confirmation))
                    .setMessage(String.format(getString(R.string.are_you_sure_to_decline_s), user.getFullName()))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            ArrayList<SelectUser> users = new ArrayList<>();
                            // One SelectUser pairs the room's position id with the member's id,
                            // both converted to strings.
                            users.add(new SelectUser(String.valueOf(chatRoom.getPositionId()), String.valueOf(user.getId())));
                            showLoadingDialog();
                            // The row is removed before the job runs, so the list changes at once.
                            // A failure event shows a toast but does not put the row back.
                            mAdapter.remove(user);
                            MyApplication.addJobInBackground(new SelectEmployeeJob(users));

                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
    };
}
