/*
 * Sends one selectEmployee request per SelectUser, with a single access token read at the start,
 * and posts one event for each answer. The loop goes on after an ordinary failure but stops at the
 * first invalid-credentials answer. Because onRun always starts from the first user, a rerun after
 * a throw sends the earlier users again.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.SelectUser;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Selects, or unselects, each user with a separate request, in list order.
 */
public class SelectEmployeeJob extends BaseJob {

    /**
     * Each entry is sent as its own request body, in list order.
     */
    private ArrayList<SelectUser> selectUsers;

    public SelectEmployeeJob(ArrayList<SelectUser> selectUsers) {
        super(new Params(3).requireNetwork());
        this.selectUsers = selectUsers;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Read once and used for every request in the loop.
        String accessToken = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // n users give up to n events; an empty list sends nothing and posts nothing.
        for (int i = 0; i < selectUsers.size(); i++) {
            // A throw here leaves the loop at once; a retry starts again from index 0.
            Response<APIResult> response = taskService.selectEmployee(accessToken, selectUsers.get(i)).execute();

            // A response that isn't 2xx skips this user silently and moves on to the next.
            if (response.isSuccessful()) {
                APIResult result = response.body();
                if (result.getStatus().equals("success")) {
                    EventBusUtil.post(new PositionEvent.OnSelectEmployee(result.getMessage()));
                } else if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                    // Ends the loop: users after this one are not sent, and no further events
                    // follow.
                    return;
                } else {
                    // A plain failure only affects this user; the loop continues.
                    EventBusUtil.post(new PositionEvent.OnSelectEmployeeFailed(result.getMessage()));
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
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
