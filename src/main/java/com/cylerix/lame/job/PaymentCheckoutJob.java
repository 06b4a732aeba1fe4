/*
 * Opens a sales order for one credit package with the stored access token, then reports the order
 * id and reference number, or the server's message, by event. The hashCode given to the
 * constructor comes back unchanged in either event, so the screen that queued the job can pick out
 * its own answer. Unlike the other jobs here, its Params don't call requireNetwork, so the queue
 * may run it with no connection, and the resulting failure then goes through the retry path.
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

import retrofit2.Response;

/**
 * Creates a sales order for a credit package. hashCode is echoed in both result events.
 */
public class PaymentCheckoutJob extends BaseJob {

    private int creditPackageId;
    /**
     * A caller-chosen tag, not this object's hash; it only travels into the result events.
     */
    private int hashCode;


    public PaymentCheckoutJob(int creditPackageId, int hashCode) {
        // No requireNetwork here, only priority 3.
        super(new Params(3));
        this.creditPackageId = creditPackageId;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String token = UserHandler.getAccessToken(getApplicationContext());
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.paymentCheckout(token, creditPackageId).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            // Every status other than "success" posts the failed event; this job has no separate
            // invalid-credentials case.
            if (result.getStatus().equals("success")) {
                EventBusUtil.post(new PaymentEvent.OnPaymentCheckout(result.getSalesOrderId(), result.getReferenceNo(), hashCode));
            } else {
                EventBusUtil.post(new PaymentEvent.OnPaymentCheckoutFailed(result.getMessage(), hashCode));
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
            // Retries wait 1000 ms, then 2000 ms, as the run count grows.
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        return 2;
    }
}
