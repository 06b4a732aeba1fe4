/*
 * Background job that submits a Login payload to the forgotten-password endpoint without an access
 * token and reports the server's message as a success or a failure account event. An unsuccessful
 * HTTP response posts nothing, and thrown exceptions go through the base class's retry check, with
 * handleThrowable receiving the throwable if the job is cancelled.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;

import retrofit2.Response;

public class ForgetPasswordJob extends BaseJob{
    private Login login;

    public ForgetPasswordJob(Login login) {
        super(new Params(3).requireNetwork());
        this.login = login;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.forgetPassword(login).execute();
        if(response.isSuccessful()){
            APIResult result = response.body();

            if(result.getStatus().equals("success")){
                // Writes the whole result, serialised to JSON, to the debug log under the devuser
                // tag before the event is posted.
                Log.d("devuser", result.toJson());
                EventBusUtil.post(new AccountEvent.OnForgetPassword(result.getMessage()));
            } else {
                // Every non-success status becomes OnForgetPasswordFailed whatever its message;
                // unlike the token-based jobs, this job has no INVALID_CREDENTIALS branch.
                EventBusUtil.post(new AccountEvent.OnForgetPasswordFailed(result.getMessage()));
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
            // Retries with a delay starting at 1000 ms that doubles with each run, up to the limit
            // of two runs; otherwise the job is cancelled.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
