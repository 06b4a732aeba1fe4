/*
 * Asks the server whether the payment with referenceNo is verified, using the stored access token.
 * On a "success" status onRun posts OnVerifiedPayment with the result's payment-validation flag.
 * Any other status posts OnVerifiedPaymentFailed with the server message. Both events carry
 * hashCode back unchanged. There is no invalid-credentials branch, and a non-2xx reply posts no
 * event.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.PaymentEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;

import retrofit2.Call;
import retrofit2.Response;

public class VerifiedPaymentJob extends BaseJob {

    private final String referenceNo;
    /**
     * A plain int field, unrelated to Object.hashCode(). It is never sent to the server; it is
     * only copied into both payment events.
     */
    private final int hashCode;

    public VerifiedPaymentJob(String referenceNo, int hashCode) {
        // No requireNetwork, so an offline run throws from execute() and goes to
        // shouldReRunOnThrowable.
        super(new Params(3));
        this.referenceNo = referenceNo;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String accessToken = UserHandler.getAccessToken(getApplicationContext());

        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Call<APIResult> call = taskService.verifiedPayment(accessToken, referenceNo);
        Response<APIResult> response = call.execute();

        if (response.isSuccessful()) {
            APIResult result = response.body();
            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new PaymentEvent.OnVerifiedPayment(result.isPaymentValidate(), hashCode));
            } else {
                EventBusUtil.post(new PaymentEvent.OnVerifiedPaymentFailed(result.getMessage(), hashCode));
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        handleThrowable(throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // runCount 1 gives 1000 ms before the one retry that the limit of 2 allows.
        return shouldRetry(throwable) ? RetryConstraint.createExponentialBackoff(runCount, 1000L) : RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
