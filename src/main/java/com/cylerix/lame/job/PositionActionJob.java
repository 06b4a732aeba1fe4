/*
 * Spends company credit on one action for one position, sending the position id and action token
 * id with the stored access token. The answer becomes one of three events: success with the
 * server's message, the account-wide invalid-credentials event, or a failure with the message.
 * Retries and cancellation go through the shared BaseJob helpers.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

/**
 * Spends company credit on an action token for a position, such as featuring it.
 */
public class PositionActionJob extends BaseJob {

    private int positionId;
    /**
     * Sent as given, next to positionId, in the same request.
     */
    private int actionTokenId;


    public PositionActionJob(int positionId, int actionTokenId) {
        super(new Params(3).requireNetwork());
        this.positionId = positionId;
        this.actionTokenId = actionTokenId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.positionAction(token, positionId, actionTokenId).execute();
        // A response that isn't 2xx posts nothing, so a screen waiting on this job gets no event.
        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // Only the server's message is carried; no updated balance or position comes back
                // in the event.
                EventBusUtil.post(new PositionEvent.OnPositionAction(result.getMessage()));
            } else if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
            } else {
                EventBusUtil.post(new PositionEvent.OnPositionActionFailed(result.getMessage()));
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // throwable may be null, as the annotation allows, and is passed on unchanged.
        handleThrowable(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (shouldRetry(throwable)) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
