/*
 * Uploads an edited user profile, then triggers a refresh. On a "success" status onRun queues
 * GetUserProfileJob and posts OnUpdateUserProfile with the server message. Other statuses post
 * InvalidCredentials when the message matches INVALID_CREDENTIALS ignoring case, and
 * OnUpdateUserProfileFailed otherwise. The request runs synchronously on the queue's thread with
 * the stored access token. Thrown exceptions are routed to the shared shouldRetry and
 * handleThrowable helpers.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.User;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateUserProfileJob extends BaseJob {

    private User user;

    public UpdateUserProfileJob(User user) {
        // There is no requireNetwork here, so the queue may run this job offline. The call then
        // throws, and shouldReRunOnThrowable decides between a retry and cancelling.
        super(new Params(3));
        this.user = user;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Call<APIResult> call = taskService.updateUserProfile(accessToken, user);
        Response<APIResult> response = call.execute();

        // An unsuccessful HTTP status skips every branch below, so no event is posted for it.
        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                //get the new profile and broadcast the event
                MyApplication.addJobInBackground(new GetUserProfileJob());
                EventBusUtil.post(new AccountEvent.OnUpdateUserProfile(result.getMessage()));
            } else {
                //to handle login error from other device
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new AccountEvent.OnUpdateUserProfileFailed(result.getMessage()));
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
        // runCount 1 gives a 1000 ms wait before the single retry allowed by the limit below.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // The job runs at most twice; after that the queue cancels it and onCancel receives the
        // last throwable.
        return 2;
    }
}
