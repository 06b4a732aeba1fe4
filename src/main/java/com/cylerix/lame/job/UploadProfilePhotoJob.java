/*
 * Uploads the image at photoPath as the user's profile picture. On a "success" status onRun queues
 * both GetUserProfileJob and GetMyCompanyJob, then posts OnUploadProfilePicture. Any other status
 * posts InvalidCredentials when the message matches INVALID_CREDENTIALS ignoring case, and
 * OnUploadProfilePictureFailed otherwise. The multipart request is built and sent synchronously
 * with the stored access token on each run. Exceptions from that call feed the shared retry
 * decision, and onCancel forwards the final throwable.
 */
package com.cylerix.lame.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.HttpUtil;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadProfilePhotoJob extends BaseJob {

    private String photoPath;

    public UploadProfilePhotoJob(String photoPath) {
        // There is no requireNetwork, so the job may start offline. The call then throws and the
        // retry rules below decide what happens.
        super(new Params(3));
        this.photoPath = photoPath;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        final Context context = getApplicationContext();
        final String accessToken = UserHandler.getAccessToken(context);
        // Recreated on every run from photoPath, so a retry sends a freshly built part.
        MultipartBody.Part body = HttpUtil.prepareFilePart(context, "image", photoPath);
        RequestBody desc = HttpUtil.createPartFromString("image");


        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Call<APIResult> call = taskService.uploadProfilePicture(accessToken, desc, body);
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                //get the new profile and broadcast the event
                MyApplication.addJobInBackground(new GetUserProfileJob());
                // The company is refetched alongside the profile. Both jobs go to the queue
                // separately, so this code does not fix which one finishes first.
                MyApplication.addJobInBackground(new GetMyCompanyJob());
                EventBusUtil.post(new AccountEvent.OnUploadProfilePicture(result.getMessage()));
            } else {
                //to handle login error from other device
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new AccountEvent.OnUploadProfilePictureFailed(result.getMessage()));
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
        // The first retryable failure (runCount 1) waits 1000 ms; non-retryable ones cancel
        // immediately.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // The retry limit of 2 means two runs at most.
        return 2;
    }
}
