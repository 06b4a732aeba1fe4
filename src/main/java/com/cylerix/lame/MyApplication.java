package com.cylerix.lame;

import android.app.Application;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

/**
 * Owns the job queue that runs every network call in the background.
 */
public class MyApplication extends Application {

    private static JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        jobManager = new JobManager(new Configuration.Builder(this).build());
    }

    public static void addJobInBackground(Job job) {
        jobManager.addJobInBackground(job);
    }
}
