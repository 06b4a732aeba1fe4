/*
 * Background job that downloads the category list without an access token and saves it through
 * ConstantsHandler. On success it posts no event, so the saved list is its only output. A failed
 * status is reported only when its message matches INVALID_CREDENTIALS, and an unsuccessful HTTP
 * response does nothing. Exceptions go through the base class's retry check with exponential
 * backoff.
 */
package com.cylerix.lame.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.EventBusUtil;

import retrofit2.Response;

public class GetCategoriesListJob extends BaseJob {
    public GetCategoriesListJob() {
        super(new Params(3).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getCategoriesList().execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                // Replaces the stored list with the server's copy; since nothing announces the
                // change, readers see it on their next ConstantsHandler lookup.
                ConstantsHandler.setCategoryList(context, result.getCategoryList());
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    // Other failure messages are dropped, leaving the previously stored list in
                    // place.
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
            // The delay starts at 1000 ms and doubles with each run.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // Two runs in total: the first attempt plus at most one retry.
        return 2;
    }
}
