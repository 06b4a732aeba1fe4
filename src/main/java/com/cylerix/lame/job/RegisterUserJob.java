/*
 * Registers an account from the Register body without an access token. On success it posts the
 * user id, TAC code and contact number, which the verification flow then uses; otherwise it posts
 * the server's message. Thrown errors follow the shared retry and cancel path.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Register;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;

import retrofit2.Response;

/**
 * Registers a new account; the server then sends a TAC code to verify it.
 */
public class RegisterUserJob extends BaseJob {

    private Register register;


    public RegisterUserJob(Register register) {
        super(new Params(3).requireNetwork());
        this.register = register;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // The Register object is sent unchanged as the request body.
        Response<APIResult> response = taskService.registerUser(register).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Only the exact text "success" counts; any other status is a failure.
            if (result.getStatus().equals("success")) {
                // The same event LoginJob posts for an unverified account, with null in the third
                // slot in both places.
                EventBusUtil.post(new AccountEvent.OnRegisterUser(result.getUserId(), result.getTacCode(), null, result.getContactNo()));
            } else {
                // Duplicate or invalid details come back as the server's message in this event.
                EventBusUtil.post(new AccountEvent.OnRegisterUserFailed(result.getMessage()));
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // throwable may be null and is handed to BaseJob as is.
        handleThrowable(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (shouldRetry(throwable)) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
