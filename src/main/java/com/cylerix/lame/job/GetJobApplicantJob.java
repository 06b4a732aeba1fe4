/*
 * Fetches the applicants for one position, filtered by a status string, and reports them on the
 * event bus. onRun sends the stored access token, position id and status in one blocking call,
 * then parses the raw body as JSON by hand. A "success" status turns the "user" array into User
 * objects for PositionEvent.OnGetJobApplicant. A failure message equal to INVALID_CREDENTIALS,
 * ignoring case, posts AccountEvent.InvalidCredentials; any other message posts
 * OnGetJobApplicantFailed. Thrown errors reach shouldReRunOnThrowable, which retries with backoff
 * or cancels, and onCancel passes the throwable to handleThrowable.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.User;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class GetJobApplicantJob extends BaseJob {

    private int positionId;
    /**
     * Sent as given with the request; it has nothing to do with the status field read from the
     * response.
     */
    private String status;

    public GetJobApplicantJob(int positionId, String status) {
        // Priority 3; requireNetwork keeps the queue from starting the job until a network is
        // available.
        super(new Params(3).requireNetwork());
        this.positionId = positionId;
        this.status = status;
    }

    @Override
    public void onRun() throws Throwable {

        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        // execute() blocks the job thread until the answer arrives; an IO error throws out of
        // onRun into shouldReRunOnThrowable.
        Response<ResponseBody> response = taskService.getJobApplicant(accessToken, positionId, status).execute();
        if (response.isSuccessful()) {
            // string() consumes the whole body, which can only be read once.
            String contentString = response.body().string();

            // A non-2xx answer, an empty body, or JSON without "status" ends the run with no event
            // posted.
            if (!TextUtils.isEmpty(contentString)) {
                JSONObject object = new JSONObject(contentString);
                if (object.has("status")) {

                    // This local hides the field from here on; the field was already used in the
                    // request.
                    String status = object.getString("status");
                    if (status.equals("success")) {
                        // has is checked first because get throws when the key is missing, so a
                        // success without "user" posts nothing.
                        if (object.has("user") && object.get("user") != null) {
                            ArrayList<User> users = User.deserializeList(object.getJSONArray("user").toString());
                            EventBusUtil.post(new PositionEvent.OnGetJobApplicant(users));
                        }
                    } else {
                        if (object.has("message")) {
                            String message = object.getString("message");
                            // The early return makes sure only one of the two events is posted for
                            // a given message.
                            if (message.equalsIgnoreCase(INVALID_CREDENTIALS)) {
                                EventBusUtil.post(new AccountEvent.InvalidCredentials(message));
                                return;
                            }
                            EventBusUtil.post(new PositionEvent.OnGetJobApplicantFailed(object.getString("message")));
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

        // Reached when the queue gives up on the job; throwable is null when no exception caused
        // the cancel.
        handleThrowable(throwable);
    }

    @Override
    protected int getRetryLimit() {
        // The queue stops running the job once its run count reaches this limit of 2.
        return 2;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (shouldRetry(throwable)) {
            // The delay starts at 1000 ms and doubles with each run: run 1 waits 1000 ms, run 2
            // waits 2000 ms.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
