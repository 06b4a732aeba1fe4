/*
 * Background job that loads one page of messages for a chat room with the stored access token and
 * delivers it on the event bus. The take and skip values are forwarded unchanged to the endpoint
 * as a page size and offset. skip is echoed in the success event so listeners can tell a first
 * page, with skip 0, from a later one. The room id travels with both success and failure events,
 * while an INVALID_CREDENTIALS message is routed to the account event instead.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Response;

public class GetChatByChatRoomIdJob extends BaseJob{
    /**
     * All three fields are final and fixed when the job is built, so each page needs a new job
     * instance.
     */
    private final int chatRoomId;
    private final int take;
    private final int skip;

    public GetChatByChatRoomIdJob(int chatRoomId, int take, int skip) {
        super(new Params(3).requireNetwork());
        this.chatRoomId = chatRoomId;
        this.take = take;
        this.skip = skip;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getChatByChatRoomId(token, chatRoomId, take, skip).execute();
        if(response.isSuccessful()){
            APIResult result = response.body();

            if(result.getStatus().equals("success")){
                // Pairs the returned chats with the room id and the skip this job requested, so a
                // reply can be matched to its room and page.
                EventBusUtil.post(new ChatEvent.OnGetChatByChatRoomId(result.getChats(), chatRoomId, skip));
            } else {
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                } else {
                    // Failures carry the room id so that only the affected room's listener needs
                    // to react.
                    EventBusUtil.post(new ChatEvent.OnGetChatByChatRoomIdFailed(result.getMessage(), chatRoomId));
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
            // Retries with a delay of 1000 ms, then 2000 ms, doubling with each run.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // A failed first run is retried at most once.
        return 2;
    }
}
