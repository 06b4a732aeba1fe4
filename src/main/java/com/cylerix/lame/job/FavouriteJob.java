/*
 * Background job that sends a favourite request for one position with the stored access token and
 * publishes the favourite state the server returns. On success the server's isFavourite value is
 * posted together with the position id, so listeners can update the matching item. On a failed
 * status, an event is posted only when the message matches INVALID_CREDENTIALS; other failures and
 * unsuccessful HTTP responses post nothing. Retry decisions and cancellation go through the base
 * class helpers.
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

public class FavouriteJob extends BaseJob {
    private int positionId;

    public FavouriteJob(int positionId) {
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
        Response<APIResult> response = taskService.favouriteJob(token, positionId).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                // The resulting state comes from the server's answer rather than from flipping a
                // local value, so listeners always receive whatever the server holds.
                EventBusUtil.post(new PositionEvent.OnIsFavourite(positionId, result.isFavourite()));
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    // Other failure messages fall through silently.
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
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
            // Backoff starts at 1000 ms and doubles with each run.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // Allows one retry after the first failed run.
        return 2;
    }
}
