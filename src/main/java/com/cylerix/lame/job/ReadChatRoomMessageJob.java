/*
 * Tells the server, with the stored access token, that a chat room's messages have been read,
 * through TaskService.unreadChatRoomMessage. The response is never inspected and onCancel is
 * empty, so a failure that outlasts the retries leaves no trace on screen.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.UserHandler;

/**
 * Marks the chat room's messages as read on the server. Nothing is posted.
 */
public class ReadChatRoomMessageJob extends BaseJob {

    private int chatRoomId;

    public ReadChatRoomMessageJob(int chatRoomId) {
        super(new Params(3).requireNetwork());
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // The return value is ignored, so any answer the server gives counts as done.
        taskService.unreadChatRoomMessage(token, chatRoomId).execute();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (shouldRetry(throwable)) {
            // A thrown error may rerun the job after 1000 ms, doubling for later runs.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
