/*
 * Uploads the image file at photoPath as the picture of chat room chatRoomId, as a job that waits
 * for network. onRun builds a multipart file part plus a text part from the string "image" and
 * sends both in a blocking call with the stored access token. On a "success" status it queues
 * GetUserProfileJob and posts ChatEvent.OnUploadChatRoomPicture. Other statuses post the shared
 * invalid-credentials event or the chat-room failure event. Failures use the same backoff, retry
 * limit and cancel handling as the other jobs.
 */
package com.cylerix.lame.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ChatEvent;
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

public class UploadChatRoomPictureJob extends BaseJob {

    private String photoPath;
    private int chatRoomId;

    public UploadChatRoomPictureJob(String photoPath, int chatRoomId) {
        super(new Params(3).requireNetwork());
        this.photoPath = photoPath;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        final Context context = getApplicationContext();

        final String accessToken = UserHandler.getAccessToken(context);
        // The part is built inside onRun, so every retry rebuilds it from photoPath rather than
        // reusing an earlier request body.
        MultipartBody.Part body = HttpUtil.prepareFilePart(context, "image", photoPath);
        RequestBody desc = HttpUtil.createPartFromString("image");

        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // chatRoomId picks the room in the request; desc and body form its two multipart parts.
        Call<APIResult> call = taskService.uploadChatRoomPicture(accessToken, chatRoomId, desc, body);
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Only the exact, case-sensitive status "success" counts. The refetch is queued before
            // the event is posted.
            if (result.getStatus().equals("success")) {
                //get the new profile and broadcast the event
                MyApplication.addJobInBackground(new GetUserProfileJob());
                EventBusUtil.post(new ChatEvent.OnUploadChatRoomPicture(result.getMessage()));
            } else {
                //to handle login error from other device
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new ChatEvent.OnUploadChatRoomPictureFailed(result.getMessage()));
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
        // A retryable throwable on the first run waits 1000 ms before the second and last attempt;
        // anything else cancels at once.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // This caps the job at two runs in total.
        return 2;
    }
}
