/*
 * Fetches one page of the account's token usage and reports the outcome through WalletEvent. Each
 * run that gets a response posts exactly one event: OnGetTokenUsage with the credit transactions
 * on success, or OnGetTokenUsageFailed with either the server's message or the HTTP reason phrase.
 * An INVALID_CREDENTIALS message gets no special handling here and goes out as a plain failure.
 * Thrown errors follow the usual backoff-or-cancel path.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.WalletEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

public class GetTokenUsageJob extends BaseJob {

    /**
     * Page size and offset, sent unchanged; skip is also echoed in the success event.
     */
    private final int take;
    private final int skip;
    /**
     * Used only to be copied unchanged into the success event and both failure events.
     */
    private final int hashCode;

    public GetTokenUsageJob(int take, int skip, int hashCode) {
        // No requireNetwork, so the queue can start this job offline and a connection error
        // becomes a throwable for shouldReRunOnThrowable.
        super(new Params(3));
        this.take = take;
        this.skip = skip;
        this.hashCode = hashCode;
    }

    @Override
    public void onRun() throws Throwable {

        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        // Blocks until the answer arrives.
        Response<APIResult> response = taskService.getTokenUsage(accessToken, take, skip).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new WalletEvent.OnGetTokenUsage(result.getCreditTransaction(), skip, hashCode));
            } else {
                EventBusUtil.post(new WalletEvent.OnGetTokenUsageFailed(result.getMessage(), hashCode));
            }
        } else {
            // response.message() is the HTTP reason phrase, such as "Not Found" for a 404, not
            // text from the server's JSON.
            EventBusUtil.post(new WalletEvent.OnGetTokenUsageFailed(response.message(), hashCode));
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

        handleThrowable(throwable);
    }

    @Override
    protected int getRetryLimit() {
        // The queue stops after two runs.
        return 2;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (shouldRetry(throwable)) {
            // Waits 1000 ms, then 2000 ms between runs.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
