/*
 * Queued background job that deletes one position on the server with the stored access token and
 * reports the outcome on the event bus. onRun makes one blocking call through a new TaskService
 * and, for a successful HTTP response, posts exactly one of three events chosen by the API status
 * and message; an unsuccessful HTTP response posts nothing. Exceptions thrown from onRun go to
 * shouldReRunOnThrowable, which lets the base class's shouldRetry decide, and a cancelled job
 * hands its throwable to handleThrowable.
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

public class DeletePositionJob extends BaseJob {
    private int positionId;

    public DeletePositionJob(int positionId) {
        // Priority 3, and the queue holds the job until a network connection is available.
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
        // execute() blocks the job's worker thread; an IO failure is thrown out of onRun into the
        // retry decision below.
        Response<APIResult> response = taskService.deletePosition(token, positionId).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new PositionEvent.OnDeletePosition(result.getMessage()));
            } else {
                // A failed status is split: an INVALID_CREDENTIALS message goes out as an account
                // event rather than a position event, and any other message as a deletion failure
                // carrying the server's text.
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new PositionEvent.OnDeletePositionFailed(result.getMessage()));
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
            // The delay starts at 1000 ms and doubles with each run, e.g. 1000 ms after the first
            // run and 2000 ms after the second.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // Passed to shouldReRunOnThrowable as maxRunCount, so a failed first run gets at most one
        // more attempt before the job is cancelled.
        return 2;
    }
}
