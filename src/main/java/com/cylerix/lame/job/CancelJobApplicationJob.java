/*
 * Queued job that withdraws the user's application for one position and reports the new status as
 * events. onRun calls cancelJobApplication with the stored access token, then posts a status
 * event, an invalid-credentials event or a status-failure event, depending on the reply. It posts
 * the same event types as ApplyJobJob, so any receiver of those types gets both apply and cancel
 * results. Retry and cancel handling follow BaseJob: one delayed retry for lookup and timeout
 * errors.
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

public class CancelJobApplicationJob extends BaseJob {

    private int positionId;

    public CancelJobApplicationJob(int positionId) {
        super(new Params(3).requireNetwork());
        this.positionId = positionId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());
        Response<APIResult> response = ServiceGenerator.createService(TaskService.class)
                .cancelJobApplication(accessToken, positionId).execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // The status is the fixed string cancel rather than a value from the reply, so
                // receivers see the same status on every successful cancel.
                EventBusUtil.post(new PositionEvent.OnGetApplicationStatus(result.getMessage(),
                        "cancel", positionId));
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
        // Runs once the job gives up, including after the retry limit, and posts one
        // ExceptionEvent.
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
