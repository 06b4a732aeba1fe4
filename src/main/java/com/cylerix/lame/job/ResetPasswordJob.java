/*
 * Changes the signed-in user's password with the stored access token, sending the current and the
 * new password in one request. The server checks the current one; the answer becomes a success
 * message, the account-wide invalid-credentials event, or a failure message. Thrown errors follow
 * the shared retry and cancel path.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

/**
 * Changes the password, checking the current one on the server.
 */
public class ResetPasswordJob extends BaseJob {

    /**
     * Held in memory until onRun builds the request body from it.
     */
    private String currentPassword;
    private String newPassword;


    public ResetPasswordJob(String currentPassword, String newPassword) {
        super(new Params(3).requireNetwork());
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // The Login model is reused as the body, with only its old and new passwords set through
        // chained setters.
        Response<APIResult> response = taskService.resetPassword(token, new Login().setOldPassword(currentPassword).setNewPassword(newPassword)).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Only an exact "success" status counts.
            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new AccountEvent.OnResetPassword(result.getMessage()));
            } else if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
            } else {
                // A wrong current password, like any other refusal, arrives here as the server's
                // message.
                EventBusUtil.post(new AccountEvent.OnResetPasswordFailed(result.getMessage()));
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
            // Reruns wait 1000 ms, then 2000 ms.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
