/*
 * Asks the server for the unread chat count and posts it as ChatEvent.OnGetUnreadCount. A non-2xx
 * answer posts OnGetUnreadCountFailed right away. In a 2xx body, only a "success" status leads to
 * an event: its "message" is read as an int, and when that fails the text is compared with
 * INVALID_CREDENTIALS to choose between AccountEvent.InvalidCredentials and
 * OnGetUnreadCountFailed. An empty body or any other status posts nothing. Thrown errors are
 * retried with backoff or cancelled.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetUnreadCountJob extends BaseJob {

    public GetUnreadCountJob() {
        // The queue waits for a network before running it.
        super(new Params(3).requireNetwork());
    }

    @Override
    public void onRun() throws Throwable {

        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        // Blocks until the answer arrives; an IO error goes to shouldReRunOnThrowable.
        Response<ResponseBody> response = taskService.getUnreadCount(accessToken).execute();
        // A non-2xx answer has no body to read.
        if (!response.isSuccessful()) {
            EventBusUtil.post(new ChatEvent.OnGetUnreadCountFailed());
            return;
        }
        String contentString = response.body().string();

        if (!TextUtils.isEmpty(contentString)) {
            JSONObject object = new JSONObject(contentString);
            // Both checks sit in one condition, so a missing "status" or any value other than
            // "success" skips every event.
            if (object.has("status") && object.getString("status").equals("success")) {
                if (object.has("message")) {
                    // "message" holds the count, or an error text when it is not a number
                    try {
                        // getInt takes a number, or a string holding one, so 5 and "5" both give
                        // 5; text such as an error message throws and lands in the catch.
                        int count = object.getInt("message");
                        EventBusUtil.post(new ChatEvent.OnGetUnreadCount(count));
                    } catch (Exception ex) {
                        String message = object.getString("message");
                        // The match ignores case.
                        if (message.equalsIgnoreCase(INVALID_CREDENTIALS)) {
                            EventBusUtil.post(new AccountEvent.InvalidCredentials(message));
                        } else {
                            EventBusUtil.post(new ChatEvent.OnGetUnreadCountFailed());
                        }
                    }
                } else {
                    // A success without "message" is reported as a failure.
                    EventBusUtil.post(new ChatEvent.OnGetUnreadCountFailed());
                }
            }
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
        // At most two runs.
        return 2;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (shouldRetry(throwable)) {
            // Delays of 1000 ms, then 2000 ms.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
