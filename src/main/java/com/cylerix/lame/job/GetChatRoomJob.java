/*
 * Background job that loads one page of the user's chat rooms with the stored access token. take
 * and skip are forwarded to the endpoint, and skip is echoed in the success event. A failed status
 * becomes either the credentials account event or OnGetUserChatRoomFailed, depending on the
 * message, and an unsuccessful HTTP response posts nothing. Thrown exceptions go through the base
 * class's retry check.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

public class GetChatRoomJob extends BaseJob {
    private final int take;
    private final int skip;

    public GetChatRoomJob(int take, int skip) {
        // Unlike most jobs here, Params has no requireNetwork, so the queue may start this job
        // while offline; the blocking call then throws and the throwable reaches
        // shouldReRunOnThrowable.
        super(new Params(3));
        this.take = take;
        this.skip = skip;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getChatRoom(token, take, skip).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                // skip is passed back so listeners can match the rooms to the page they asked for.
                EventBusUtil.post(new ChatEvent.OnGetUserChatRoom(result.getChatRoom(), skip));
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    // Any message other than INVALID_CREDENTIALS is reported here as a chat room
                    // failure.
                    EventBusUtil.post(new ChatEvent.OnGetUserChatRoomFailed(result.getMessage()));
                }
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        handleThrowable(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (shouldRetry(throwable)) {
            // Retries after 1000 ms, doubling the delay with each run.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // At most two runs before the job is cancelled.
        return 2;
    }
}
