/*
 * Checks a TAC code for a user against the server and reports the outcome as an account event. The
 * call sends only userId and tacCode, with no access token. onRun branches on the body instead of
 * on isSuccessful, so an HTTP error also produces a failure event. The job waits for network and
 * uses the same backoff, retry limit of 2 and cancel handling as the other jobs.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyTacCodeJob extends BaseJob {

    private final int userId;
    private final String tacCode;

    public VerifyTacCodeJob(int userId, String tacCode) {
        super(new Params(3).requireNetwork());
        this.userId = userId;
        this.tacCode = tacCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // No access token is read or passed; userId and tacCode are the whole request input.
        Call<APIResult> call = taskService.verifyTacCode(userId, tacCode);
        Response<APIResult> response = call.execute();

        APIResult result = response.body();
        // A non-2xx answer has no body, so its HTTP message is the failure's message. Any status
        // other than exactly "success" posts the failure event with the server's message.
        if (result == null) {
            EventBusUtil.post(new AccountEvent.OnVerifyTacCodeFailed(response.message()));
        } else if (result.getStatus().equals("success")) {
            EventBusUtil.post(new AccountEvent.OnVerifyTacCode(result.getMessage()));
        } else {
            EventBusUtil.post(new AccountEvent.OnVerifyTacCodeFailed(result.getMessage()));
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        handleThrowable(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // A retryable throwable after the first run waits 1000 ms; the retry limit leaves no later
        // delay.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // Two runs at most, after which the queue cancels and onCancel forwards the throwable.
        return 2;
    }
}
