/*
 * Downloads the list of job images without sending an access token, stores it through
 * ConstantsHandler.setJobImages, and then posts PositionEvent.OnGetJobImage. The body is parsed
 * straight into APIResult. A failure whose message equals INVALID_CREDENTIALS, ignoring case,
 * posts AccountEvent.InvalidCredentials; any other failure message, and any non-2xx answer, posts
 * no event. Thrown errors are retried with exponential backoff while shouldRetry allows, then
 * cancelled and passed to handleThrowable.
 */
package com.cylerix.lame.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.EventBusUtil;

import retrofit2.Response;

public class GetJobImageJob extends BaseJob {

    public GetJobImageJob() {
        // requireNetwork holds the job in the queue until a connection is available.
        super(new Params(3).requireNetwork());
    }

    @Override
    public void onRun() throws Throwable {

        Context context = getApplicationContext();

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        // Blocking call with no token; IO errors leave onRun as throwables for the retry logic.
        Response<APIResult> response = taskService.getJobImage().execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // The images are saved before the event goes out, so a subscriber that reads them
                // on the event sees the new list.
                ConstantsHandler.setJobImages(context, result.getImages());
                EventBusUtil.post(new PositionEvent.OnGetJobImage());
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                    return;
                }
            }
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

        handleThrowable(throwable);
    }

    @Override
    protected int getRetryLimit() {
        // Limits the queue to two runs of this job.
        return 2;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (shouldRetry(throwable)) {
            // Waits 1000 ms after the first run and 2000 ms after the second.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
