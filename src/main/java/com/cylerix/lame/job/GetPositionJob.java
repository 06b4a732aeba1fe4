/*
 * Loads one page of positions from one of six lists and posts it, tagged with the list type and
 * offset. positionType picks the endpoint: featured, urgent and the default list are called
 * without a token, while the saved, applied and created lists send the stored access token. take
 * and skip go unchanged to every endpoint. On success the APIResult position list is posted in
 * PositionEvent.OnGetPosition; on failure an INVALID_CREDENTIALS message posts
 * AccountEvent.InvalidCredentials, and any other message posts OnGetPositionFailed with the type.
 * A non-2xx answer posts no event.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Job;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GetPositionJob extends BaseJob {

    /**
     * Chooses the endpoint in onRun and is echoed in both the success and the failure event.
     */
    private int positionType;
    /**
     * take is the page size and skip the offset: take 10 with skip 20 asks for the third page of
     * ten.
     */
    private final int take;
    private final int skip;

    public GetPositionJob(int positionType, int take, int skip) {
        // requireNetwork keeps the job queued until the device is online.
        super(new Params(3).requireNetwork());
        this.positionType = positionType;
        this.take = take;
        this.skip = skip;
    }

    @Override
    public void onRun() throws Throwable {

        // Read for every type, though only cases 3, 4 and 5 send it.
        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);

        Call<APIResult> call;

        // 1 featured, 2 urgent, 3 saved, 4 applied, 5 created, otherwise latest
        switch (positionType) {
            case 1:
                call = taskService.getFeaturedPosition(take, skip);
                break;
            case 2:
                call = taskService.getUrgentPosition(take, skip);
                break;
            case 3:
                call = taskService.getFavoritePositionList(accessToken, take, skip);
                break;
            case 4:
                call = taskService.getAppliedJob(accessToken, take, skip);
                break;
            case 5:
                call = taskService.getCreatedJob(accessToken, take, skip);
                break;
            // Any value outside 1 to 5, such as 0 or -1, falls through to the general list.
            default:
                call = taskService.getPositionList(take, skip);
                break;
        }

        // Blocks until the chosen endpoint answers; IO errors go to shouldReRunOnThrowable.
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                ArrayList<Position> position = result.getPosition();
                // positionType and skip travel with the page, so the event states which list and
                // which offset it answers.
                EventBusUtil.post(new PositionEvent.OnGetPosition(position, positionType, skip));
            } else {
                // Case-insensitive match; the return stops OnGetPositionFailed from being posted
                // as well.
                if (result.getMessage().equalsIgnoreCase(INVALID_CREDENTIALS)) {
                    EventBusUtil.post(new AccountEvent.InvalidCredentials(result.getMessage()));
                    return;
                }
                EventBusUtil.post(new PositionEvent.OnGetPositionFailed(result.getMessage(), positionType));
            }
        }
    }

    private ArrayList<Position> getPosition(ArrayList<Job> jobList) {

        ArrayList<Position> positionList = new ArrayList<>();

        for (Job job : jobList) {
            positionList.add(job.getPosition());
        }
        return positionList;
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
        // The queue gives up after two runs.
        return 2;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (shouldRetry(throwable)) {
            // Delays of 1000 ms and then 2000 ms between runs.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }
}
