/*
 * Queued job that sends one chat log entry to the server with the stored access token and reports
 * the result as events. onRun makes a blocking call and maps the reply to a success event, an
 * invalid-credentials event or a failure event. Thrown errors go through shouldReRunOnThrowable,
 * which retries only lookup and timeout failures. onCancel turns the error that ends the job into
 * an ExceptionEvent.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

public class AddChatLogJob extends BaseJob {

    private Chat chat;

    public AddChatLogJob(Chat chat) {
        // Priority 3, and the queue holds the job until the device has network.
        super(new Params(3).requireNetwork());
        this.chat = chat;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());
        Response<APIResult> response = ServiceGenerator.createService(TaskService.class)
                .addChatLog(accessToken, chat).execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Exact, case-sensitive comparison: any other status, including a different case,
            // takes the failure branch.
            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new ChatEvent.OnAddChatLog(result.getMessage()));
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    EventBusUtil.post(new ChatEvent.OnAddChatLogFailed(chat.getChatRoomId(),
                            result.getMessage()));
                }
            }
        } else {
            // For a non-2xx HTTP reply the message is the HTTP reason phrase; both failure events
            // carry the chat room id.
            EventBusUtil.post(new ChatEvent.OnAddChatLogFailed(chat.getChatRoomId(), response.message()));
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        handleThrowable(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (shouldRetry(throwable)) {
            // With a 1000 ms base and a limit of two runs, the single retry after run 1 waits 1000
            // ms.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        } else {
            return RetryConstraint.CANCEL;
        }
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
