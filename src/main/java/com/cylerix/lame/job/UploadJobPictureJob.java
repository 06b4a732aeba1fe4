/*
 * Uploads the image file at photoPath as the picture attached to jobId, as a background job that
 * waits for network. onRun wraps the file and the string "image" as multipart parts and sends them
 * in a blocking call with the stored access token. On a "success" status it queues
 * GetUserProfileJob and then posts PositionEvent.OnUploadJobPicture. Other statuses post
 * InvalidCredentials when the message matches INVALID_CREDENTIALS ignoring case, and
 * OnUploadJobPictureFailed otherwise. Thrown errors go through the shared backoff and cancel
 * helpers.
 */
package com.cylerix.lame.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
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

public class UploadJobPictureJob extends BaseJob {

    /**
     * jobId is sent as the target of the upload call. It is not this queue job's own identifier.
     */
    private int jobId;
    private final String photoPath;

    public UploadJobPictureJob(int jobId, String photoPath) {
        super(new Params(3).requireNetwork());
        this.jobId = jobId;
        this.photoPath = photoPath;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        final Context context = getApplicationContext();

        final String accessToken = UserHandler.getAccessToken(context);

        // Built on each run, so a retry rereads photoPath and creates a fresh part.
        MultipartBody.Part body = HttpUtil.prepareFilePart(context, "image", photoPath);
        RequestBody desc = HttpUtil.createPartFromString("image");


        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Call<APIResult> call = taskService.uploadJobPicture(accessToken, this.jobId, desc, body);
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Any status other than exactly "success" goes to the failure branches. A non-2xx
            // reply posts nothing.
            if (result.getStatus().equals("success")) {
                //get the new profile and broadcast the event
                MyApplication.addJobInBackground(new GetUserProfileJob());
                EventBusUtil.post(new PositionEvent.OnUploadJobPicture(result.getMessage()));
            } else {
                //to handle login error from other device
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new PositionEvent.OnUploadJobPictureFailed(result.getMessage()));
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
        // Backoff starts at 1000 ms for runCount 1; non-retryable throwables cancel without
        // waiting.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // At most two runs; the queue then cancels and onCancel forwards the throwable.
        return 2;
    }
}
