/*
 * Background job that fetches the members of one chat room with the stored access token. The raw
 * response body is parsed by hand with org.json rather than mapped to a result model. A successful
 * status with a "user" array is deserialised into a list of User objects and posted. A failed
 * status with a "message" key becomes either the credentials event or a member failure event. An
 * empty body, a missing "status" key or a failure without a message ends the run without posting
 * anything, and a JSON parse error is thrown into the base class's retry check.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.model.User;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetChatRoomMemberJob extends BaseJob {
    private int chatRoomId;

    public GetChatRoomMemberJob(int chatRoomId) {
        // No requireNetwork here, so the job can start while offline and then fail on the call.
        super(new Params(3));
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        // Returns the raw body rather than an APIResult, which is why the fields are read by key
        // below.
        Response<ResponseBody> response = taskService.getChatRoomMember(token, chatRoomId).execute();
        if (response.isSuccessful()) {
            // OkHttp's string() reads the whole body into memory, and the body can be read only
            // once.
            String json = response.body().string();

            // TextUtils.isEmpty treats an empty body the same as null, so neither posts an event.
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);
                if(jsonObject.has("status")){
                    if(jsonObject.getString("status").equals("success")){
                        // A "user" value that is not an array makes getJSONArray throw a
                        // JSONException, which leaves onRun like any other throwable. The array is
                        // turned back into a string because User.deserializeList takes JSON text.
                        if(jsonObject.has("user") && jsonObject.get("user")!=null){
                            ArrayList<User> users = User.deserializeList(jsonObject.getJSONArray("user").toString());
                            EventBusUtil.post(new ChatEvent.OnGetChatRoomMember(users));
                        }
                    } else {
                        // A failure without a "message" key posts nothing; otherwise the message
                        // decides between the credentials event and OnGetChatRoomMemberFailed.
                        if(jsonObject.has("message")){
                            String message = jsonObject.getString("message");
                            if (message.equalsIgnoreCase(INVALID_CREDENTIALS)) {
                                EventBusUtil.post(new AccountEvent.InvalidCredentials(message));
                            } else {
                                EventBusUtil.post(new ChatEvent.OnGetChatRoomMemberFailed(message));
                            }
                        }
                    }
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
            // The delay starts at 1000 ms and doubles with each run.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // Allows one retry after a failed first run.
        return 2;
    }
}
