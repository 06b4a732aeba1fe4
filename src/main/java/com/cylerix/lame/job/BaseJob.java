/*
 * Shared base for the queued network jobs. It holds the server message that signals a duplicate
 * login, the rule for which errors earn a retry, and the mapping from an error that ends a job to
 * an ExceptionEvent.
 */
package com.cylerix.lame.job;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.cylerix.lame.R;
import com.cylerix.lame.event.ExceptionEvent;
import com.cylerix.lame.util.EventBusUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseJob extends Job {

    /**
     * Subclasses compare the server's failure message to this text, ignoring case, and post
     * AccountEvent.InvalidCredentials on a match.
     */
    protected static final String INVALID_CREDENTIALS = "Duplicate Login Detected";

    protected BaseJob(Params params) {
        super(params);
    }

    protected boolean shouldRetry(Throwable throwable) {
        // SocketTimeoutException is an IOException, not a java.util.concurrent.TimeoutException,
        // so it is not retried here; ConnectException is not retried either.
        return throwable instanceof UnknownHostException
                || throwable instanceof TimeoutException;
    }

    protected void handleThrowable(Throwable throwable) {
        Context context = getApplicationContext();
        // Timeouts map to the server-busy string and connection or lookup failures map to the
        // check-connection string, both read from resources through the application context.
        if (throwable instanceof TimeoutException
                || throwable instanceof SocketTimeoutException) {
            EventBusUtil.post(new ExceptionEvent(context.getString(R.string.server_busy)));
        } else if (throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            EventBusUtil.post(new ExceptionEvent(context.getString(R.string.check_connection)));
        } else if (throwable == null) {
            // Cancelled without an error: no message, but screens still stop their loading.
            EventBusUtil.post(new ExceptionEvent(null));
        } else {
            // Uses the message of the wrapped cause when there is one, else of the throwable itself.
            Throwable cause = throwable.getCause() != null ? throwable.getCause() : throwable;
            EventBusUtil.post(new ExceptionEvent(cause.getMessage()));
        }
    }

}
