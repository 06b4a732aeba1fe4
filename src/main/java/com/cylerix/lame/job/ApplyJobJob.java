/*
 * Queued job that applies the user to one position and reports the resulting application status.
 * onRun calls applyJob with the stored access token and the position id. On success it posts the
 * server's status and message; otherwise it posts an invalid-credentials event or a status-failure
 * event. Lookup and timeout errors get one delayed retry, and any error that ends the job is
 * reported by onCancel through BaseJob.handleThrowable.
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

public class ApplyJobJob extends BaseJob {

    private int positionId;

    public ApplyJobJob(int positionId) {
        // Priority 3 only; no network requirement is set, so the queue does not wait for
        // connectivity before running it.
        super(new Params(3));
        this.positionId = positionId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());
        Response<APIResult> response = ServiceGenerator.createService(TaskService.class)
                .applyJob(accessToken, positionId).execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // The position id is passed into both the success and failure events, tying each
                // reply to the position it concerns.
                EventBusUtil.post(new PositionEvent.OnGetApplicationStatus(result.getMessage(),
                        result.getApplicationStatus(), positionId));
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new PositionEvent.OnGetApplicationStatusFailed(result.getMessage(), positionId));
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
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        } else {
            return RetryConstraint.CANCEL;
        }
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
