/*
 * Loads the signed-in user's profile, caches parts of it locally, and announces it. onRun sends
 * the stored access token; on success it saves the profile, the user's id and profile picture
 * through UserHandler, then posts AccountEvent.OnGetUserProfile with the same user. A failure
 * message equal to INVALID_CREDENTIALS, ignoring case, posts AccountEvent.InvalidCredentials only;
 * any other failure message posts OnGetUserProfileFailed, and a non-2xx answer posts the same
 * event with the HTTP reason phrase.
 */
package com.cylerix.lame.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

public class GetUserProfileJob extends BaseJob {


    public GetUserProfileJob() {
        // No requireNetwork, so the job may start offline and a connection error reaches
        // shouldReRunOnThrowable as a throwable.
        super(new Params(3));
    }

    @Override
    public void onRun() throws Throwable {

        Context context = getApplicationContext();

        String accessToken = UserHandler.getAccessToken(context);

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        // Blocks until the server answers.
        Response<APIResult> response = taskService.getUserProfile(accessToken).execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                // The three values are stored before the event, so code reading UserHandler when
                // the event arrives sees the new profile.
                UserHandler.setUserProfile(context, result.getUser());
                UserHandler.setUserId(context, result.getUser().getId());
                UserHandler.setProfilePhoto(context, result.getUser().getProfilePicture());
                EventBusUtil.post(new AccountEvent.OnGetUserProfile(result.getUser()));
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                    // Returning here keeps OnGetUserProfileFailed from also being posted.
                    return;
                }
                EventBusUtil.post(new AccountEvent.OnGetUserProfileFailed(result.getMessage()));
            }
        } else {
            // For non-2xx answers the HTTP reason phrase, such as "Unauthorized" for a 401,
            // replaces the server's message.
            EventBusUtil.post(new AccountEvent.OnGetUserProfileFailed(response.message()));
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
            // Waits 1000 ms after the first run and 2000 ms after the second.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
