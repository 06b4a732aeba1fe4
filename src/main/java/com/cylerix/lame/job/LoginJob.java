/*
 * Signs a user in and sorts the server's answer into three outcomes: an account still to be
 * verified, a session saved on the device, or a failure message. No access token is read, since
 * the request itself obtains one. A successful result stores the remember token and the employer
 * flag through UserHandler before OnLogin is posted. Thrown errors follow the shared retry and
 * cancel path through shouldRetry and handleThrowable.
 */
package com.cylerix.lame.job;

import android.content.Context;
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
 * Signs in with email and password. An account that still needs verification gets its TAC
 * code and contact number instead of a token.
 */
public class LoginJob extends BaseJob {

    /**
     * Request body, passed unchanged to TaskService.login.
     */
    private Login login;

    public LoginJob(Login login) {
        super(new Params(3).requireNetwork());
        this.login = login;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.login(login).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Checked before the status, so an account awaiting verification goes to the
            // verification flow whatever the status says.
            if (result.isToVerified()) {
                // Reuses the registration event, with null in the third slot, so the same TAC
                // verification handling serves a new sign-up and an unverified login.
                EventBusUtil.post(new AccountEvent.OnRegisterUser(result.getUserId(), result.getTacCode(), null, result.getContactNo()));
            } else if (result.getStatus().equals("success")) {
                // Both values are saved before OnLogin is posted, so a subscriber that reads
                // UserHandler on that event already sees the new session.
                UserHandler.setAccessToken(context, result.getRememberToken());
                UserHandler.setIsEmployer(context, result.isEmployer());
                EventBusUtil.post(new AccountEvent.OnLogin());
            } else {
                // Any other status, including a wrong password, ends here with the server's
                // message.
                EventBusUtil.post(new AccountEvent.OnLoginFailed(result.getMessage()));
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
            // Backoff starts at 1000 ms and doubles with each run counted by the queue.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
