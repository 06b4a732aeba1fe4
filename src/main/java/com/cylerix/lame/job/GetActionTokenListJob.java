/*
 * Background job that fetches the action token list without an access token and saves it through
 * ConstantsHandler. The list is stored before OnGetActionTokenList is posted, and that event
 * carries no data, so the tokens are reachable only through ConstantsHandler. A failure is
 * reported only when its message matches INVALID_CREDENTIALS. Exceptions go to the base class's
 * retry check, with exponential backoff for up to two runs.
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

public class GetActionTokenListJob extends BaseJob{
    public GetActionTokenListJob() {
        super(new Params(3).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getActionTokenList().execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                // Must come before the post below; in the other order, listeners could read the
                // previous list.
                ConstantsHandler.setActionTokens(context, result.getActionTokens());
                EventBusUtil.post(new PositionEvent.OnGetActionTokenList());
            } else {
                // Any other failure message leaves the stored list as it was and posts nothing.
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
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
        // Caps the job at two runs, so one retry at most.
        return 2;
    }
}
