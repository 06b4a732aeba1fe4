/*
 * Fetches one position by its id and posts it as PositionEvent.OnGetPositionByJobId. The raw body
 * is parsed as JSON by hand, not as APIResult, and the "position" value is passed as a string to
 * Position.deserialize. When the status is not "success", a "message" equal to
 * INVALID_CREDENTIALS, ignoring case, posts AccountEvent.InvalidCredentials and stops; any other
 * message posts OnGetPositionByJobIdFailed. A non-2xx answer, an empty body, or JSON without
 * "status" or "message" posts nothing.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetPositionByPositionIdJob extends BaseJob {

    /**
     * Sent as the lookup key with the stored access token.
     */
    private int positionId;

    public GetPositionByPositionIdJob(int positionId) {
        // Priority 3, and the queue waits for a network before running it.
        super(new Params(3).requireNetwork());
        this.positionId = positionId;
    }

    @Override
    public void onRun() throws Throwable {

        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        // Synchronous call; exceptions here and from JSON parsing leave onRun and go to
        // shouldReRunOnThrowable.
        Response<ResponseBody> response = taskService.getPositionByPositionId(accessToken, positionId).execute();
        if (response.isSuccessful()) {
            // The body can be read only once, so it is kept in this string.
            String contentString = response.body().string();

            if (!TextUtils.isEmpty(contentString)) {
                JSONObject object = new JSONObject(contentString);
                if (object.has("status")) {

                    String status = object.getString("status");
                    if (status.equals("success")) {
                        // has is checked before get because get throws on a missing key; a success
                        // without "position" posts no event.
                        if (object.has("position") && object.get("position") != null) {
                            Position position = Position.deserialize(object.getString("position"));
                            EventBusUtil.post(new PositionEvent.OnGetPositionByJobId(position));
                        }
                    } else {
                        if (object.has("message")) {
                            String message = object.getString("message");
                            // The return keeps the generic failure event from following the
                            // credentials event.
                            if (message.equalsIgnoreCase(INVALID_CREDENTIALS)) {
                                EventBusUtil.post(new AccountEvent.InvalidCredentials(message));
                                return;
                            }
                            EventBusUtil.post(new PositionEvent.OnGetPositionByJobIdFailed(object.getString("message")));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

        // The queue calls this when it stops the job; throwable may be null.
        handleThrowable(throwable);
    }

    @Override
    protected int getRetryLimit() {
        // The queue runs this job at most twice.
        return 2;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (shouldRetry(throwable)) {
            // First retry after 1000 ms, then 2000 ms.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
