/*
 * Sends an edited company to the server as a background job that waits for a network connection.
 * onRun makes a blocking call with the stored access token. On a "success" status it queues
 * GetMyCompanyJob to refetch the company, then posts the update event. Any other status posts
 * either the shared invalid-credentials event or the update-failed event. Thrown exceptions go to
 * shouldReRunOnThrowable, which retries with backoff or cancels, and onCancel then passes the
 * throwable to handleThrowable.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateCompanyJob extends BaseJob {

    private Company company;

    public UpdateCompanyJob(Company company) {
        // Priority 3 in the queue; requireNetwork holds the job until the device is online.
        super(new Params(3).requireNetwork());
        this.company = company;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Call<APIResult> call = taskService.updateCompany(accessToken, company);
        // execute() blocks on the queue's worker thread. A network error throws out of onRun into
        // the retry logic, while a non-2xx reply falls past every branch and posts no event.
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                //get the new company details and broadcast the event
                MyApplication.addJobInBackground(new GetMyCompanyJob());
                EventBusUtil.post(new AccountEvent.OnUpdateCompany(result.getMessage()));
            } else {
                //to handle login error from other device
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new AccountEvent.OnUpdateCompanyFailed(result.getMessage()));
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
        // The library sets the delay to 1000 ms times 2 to the power of runCount minus 1, so after
        // the first failed run the job waits 1000 ms.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // The queue cancels once the run count reaches this value, so the job runs at most twice
        // and only the 1000 ms delay is ever used.
        return 2;
    }
}
