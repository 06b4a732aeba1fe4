/*
 * Background job that signs a user in, or registers them, through the Facebook login endpoint and
 * turns the server's answer into account events. The Login payload and a 0/1 register flag go out
 * in one blocking call with no access token. On a success that needs no verification, the remember
 * token and employer flag are stored through UserHandler before OnLogin is posted. Accounts still
 * awaiting verification, new accounts and plain failures each get their own event, while retries
 * and cancellation go through the base class helpers.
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

public class FacebookLoginJob extends BaseJob {
    private Login login;
    /**
     * Sent to the server as 1 when true and 0 when false.
     */
    private boolean isRegisterNewAccount;

    public FacebookLoginJob(Login login, boolean isRegisterNewAccount) {
        super(new Params(3).requireNetwork());
        this.login = login;
        this.isRegisterNewAccount = isRegisterNewAccount;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.facebookLogin(login, isRegisterNewAccount ? 1 : 0).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();

            if (result.getStatus().equals("success")) {
                // A success that still needs verification stores no token; it forwards the user
                // id, the getTacCode value, the login and the contact number in OnRegisterUser
                // instead.
                if(result.isToVerified()){
                    EventBusUtil.post(new AccountEvent.OnRegisterUser(result.getUserId(), result.getTacCode(), login, result.getContactNo()));
                } else {
                // Both values are saved before OnLogin is posted, so they are already in place
                // when listeners handle the event.
                UserHandler.setAccessToken(context, result.getRememberToken());
                UserHandler.setIsEmployer(context, result.isEmployer());
                EventBusUtil.post(new AccountEvent.OnLogin());
                }
            } else {
                // On a failed status the new-account flag is checked before the verification flag;
                // a failure message is posted only when neither flag is set.
                if (result.isNewAccount()) {
                    EventBusUtil.post(new AccountEvent.OnNewFacebookUser(login));
                } else if(result.isToVerified()){
                    EventBusUtil.post(new AccountEvent.OnRegisterUser(result.getUserId(), result.getTacCode(), login, result.getContactNo()));
                } else {
                    EventBusUtil.post(new AccountEvent.OnLoginFailed(result.getMessage()));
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
            // Retries with a delay that starts at 1000 ms and doubles with each run; any other
            // throwable cancels the job.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // Limits the job to two runs in total.
        return 2;
    }
}
