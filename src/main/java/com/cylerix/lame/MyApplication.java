package com.cylerix.lame;

import android.app.Application;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.facebook.FacebookSdk;

/**
 * Owns the job queue that runs every network call in the background, and sets up the Facebook
 * SDK.
 */
public class MyApplication extends Application {

    private static JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        jobManager = new JobManager(new Configuration.Builder(this).build());
        // The app id comes from the manifest's meta-data.
        FacebookSdk.sdkInitialize(this);
    }

    public static void addJobInBackground(Job job) {
        jobManager.addJobInBackground(job);
    }
}
