/*
 * Queued job that submits a new position to the server and reports the outcome as events. onRun
 * sends the UpdatePosition with the stored access token. On a successful reply it posts the server
 * message plus the job id, or else a credentials event or a failure event. Lookup and timeout
 * errors get one delayed retry through shouldReRunOnThrowable; otherwise onCancel reports the
 * error through BaseJob.handleThrowable.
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

import retrofit2.Response;

public class AddPositionJob extends BaseJob {

    private UpdatePosition updatePosition;

    public AddPositionJob(UpdatePosition updatePosition) {
        super(new Params(3).requireNetwork());
        this.updatePosition = updatePosition;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());
        Response<APIResult> response = ServiceGenerator.createService(TaskService.class)
                .addPosition(accessToken, updatePosition).execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // Only this branch forwards getJobId(), so receivers of OnAddPosition get the id
                // returned in the reply.
                EventBusUtil.post(new PositionEvent.OnAddPosition(result.getMessage(), result.getJobId()));
            } else {
                // A status other than success whose message equals INVALID_CREDENTIALS, ignoring
                // case, becomes an account event instead of a position failure.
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
        if (shouldRetry(throwable)) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        } else {
            return RetryConstraint.CANCEL;
        }
    }

    @Override
    protected int getRetryLimit() {
        // Counts runs, not retries: the job runs at most twice before onCancel is called.
        return 2;
    }
}
