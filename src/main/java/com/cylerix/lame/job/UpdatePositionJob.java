/*
 * Sends changes for the position given by positionId to the server as a background job that waits
 * for network. onRun makes a blocking call with the stored access token and posts
 * PositionEvent.OnAddPosition carrying jobId on a "success" status. Otherwise it posts the
 * invalid-credentials event when the message matches INVALID_CREDENTIALS, or OnAddPositionFailed
 * for any other message. It queues no follow-up fetch. Exceptions from the call go through
 * shouldReRunOnThrowable and, once retries end, onCancel.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.UpdatePosition;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Call;
import retrofit2.Response;

public class UpdatePositionJob extends BaseJob {

    private UpdatePosition updatePosition;
    /**
     * positionId is the target of the update call. jobId is not sent to the server; it only rides
     * back in the success event.
     */
    private int positionId;
    private int jobId;

    public UpdatePositionJob(UpdatePosition updatePosition, int positionId, int jobId) {
        super(new Params(3).requireNetwork());
        this.updatePosition = updatePosition;
        this.positionId = positionId;
        this.jobId = jobId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Call<APIResult> call = taskService.updatePosition(accessToken, positionId, updatePosition);
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new PositionEvent.OnAddPosition(result.getMessage(), jobId));
            } else {
                // The match ignores letter case, so the server may return INVALID_CREDENTIALS in
                // any case. Any other failure message falls through to the position failure event.
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new PositionEvent.OnAddPositionFailed(result.getMessage()));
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
        // With the retry limit of 2, only one retry happens, delayed 1000 ms (runCount 1 gives
        // 1000 × 2^0).
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
