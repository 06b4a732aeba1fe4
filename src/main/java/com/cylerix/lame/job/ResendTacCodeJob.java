/*
 * Asks the server to send a fresh TAC code for a user who has not finished verification yet, to
 * the given contact number. No access token is sent; the user id and number are the whole request.
 * Success posts the user id, new code and message; anything else posts the message alone.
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

import retrofit2.Response;

/**
 * Sends a new TAC code, to contactNo, which may differ from the number given at sign-up.
 */
public class ResendTacCodeJob extends BaseJob {

    /**
     * Echoed in the success event exactly as the caller passed it.
     */
    private int userId;
    private String contactNo;


    public ResendTacCodeJob(int userId, String contactNo) {
        super(new Params(3).requireNetwork());
        this.userId = userId;
        this.contactNo = contactNo;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // Both values go out as separate arguments; neither is checked here before sending.
        Response<APIResult> response = taskService.resendTacCode(userId, contactNo).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // userId comes from the job, not from the result, so the event carries the
                // caller's id even if the server returns none.
                EventBusUtil.post(new AccountEvent.OnResendTacCode(userId, result.getTacCode(), result.getMessage()));
            } else {
                // The failure event carries only the message, not the user id.
                EventBusUtil.post(new AccountEvent.OnResendTacCodeFailed(result.getMessage()));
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
            // Same backoff as the other jobs: 1000 ms, doubling per run.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
