/*
 * Background job that asks the server for the user's application status on one position, using the
 * stored access token, and reports it on the event bus. Every event carries the position id, so
 * listeners tracking several positions can match the answer. A failed status whose application
 * status is the exact "Application not found." text still produces the normal status event.
 * Otherwise the failure goes to either the credentials event or OnGetApplicationStatusFailed.
 * Thrown exceptions and cancellation are handled through the base class helpers.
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

public class GetApplicationStatusJob extends BaseJob {
    private int positionId;

    public GetApplicationStatusJob(int positionId) {
        super(new Params(3).requireNetwork());
        this.positionId = positionId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getApplicationStatus(token, positionId).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                // Sends the server message, the application status text and the position id
                // together.
                EventBusUtil.post(new PositionEvent.OnGetApplicationStatus(result.getMessage(), result.getApplicationStatus(), positionId));
            } else if("Application not found.".equals(result.getApplicationStatus())){
                EventBusUtil.post(new PositionEvent.OnGetApplicationStatus(result.getMessage(), result.getApplicationStatus(), positionId));
            } else {
                // Only failures outside the not-found case reach this branch; an
                // INVALID_CREDENTIALS message becomes an account event, and any other message
                // becomes a position failure carrying the position id.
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
            // Backoff starts at 1000 ms and doubles with each run, within the two-run limit below.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
