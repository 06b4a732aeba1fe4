/*
 * Background job that fetches the available credit packages with the stored access token and posts
 * either the packages or the server's failure message as a wallet event. Every non-success status
 * becomes OnGetCreditPackageFailed, with no separate credentials branch, and an unsuccessful HTTP
 * response posts nothing. Its cancellation and rerun hooks do not call the base class helpers that
 * the other jobs use.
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

public class GetCreditPackageJob extends BaseJob {
    public GetCreditPackageJob() {
        // Priority 3, and the job waits in the queue until a network connection is available.
        super(new Params(3).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getCreditPackage(token).execute();
        if(response.isSuccessful()){
            APIResult result = response.body();

            if(result.getStatus().equals("success")){
                // The package data from the result goes to listeners unchanged.
                EventBusUtil.post(new WalletEvent.OnGetCreditPackage(result.getCreditPackage()));
            } else {
                // Any failure message, including an INVALID_CREDENTIALS one, ends up in this
                // wallet failure event.
                EventBusUtil.post(new WalletEvent.OnGetCreditPackageFailed(result.getMessage()));
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
