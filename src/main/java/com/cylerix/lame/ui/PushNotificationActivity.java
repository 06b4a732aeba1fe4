package com.cylerix.lame.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetPositionByPositionIdJob;
import com.cylerix.lame.ui.job.JobDetailsActivity;
import com.cylerix.lame.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen opened from a push notification. It reads the "type" extra and either forwards to the
 * main page or loads a position and then opens its details, closing itself once it has forwarded.
 */
public class PushNotificationActivity extends BaseActivity {

    public static void startJobDetailsPositionId(@NonNull Context context, int position_id) {
        Bundle b = new Bundle();
        // Both values are stored as strings because onCreate and redirectToJobDetails parse them
        // back with Integer.parseInt. Type 2 selects the job-details branch.
        b.putString("type", String.valueOf(2));
        b.putString("position_id", String.valueOf(position_id));

        Intent intent = new Intent(context, PushNotificationActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pust_notification);

        Bundle b = getIntent().getExtras();
        if(b == null) {
            finish();
        } else {
            // Types 0 and 1 both go to the main page, and 2 goes to job details.
            switch (Integer.parseInt(b.getString("type"))) {
                case 0:
                case 1:
                    redirectToMainPage();
                    break;
                case 2:
                    redirectToJobDetails(b);
                    break;
            }
        }
    }

    private void redirectToJobDetails(@NonNull Bundle b) {
        int position_id = Integer.parseInt(b.getString("position_id"));
        // A position id of 0 means there is no position, so the screen closes without loading
        // anything.
        if(position_id == 0) {
            finish();
        } else {
            // The details screen opens only when the result event reaches onHandle below.
            MyApplication.addJobInBackground(new GetPositionByPositionIdJob(position_id));
        }
    }

    private void redirectToMainPage() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK together with NEW_TASK replaces the whole task, so MainActivity becomes its
        // only activity. The notification extras are passed on to it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (getIntent().getExtras() != null) i.putExtras(getIntent().getExtras());
        startActivity(i);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionByJobId e) {
        JobDetailsActivity.start(this, e.getPosition());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionByJobIdFailed e) {
        ToastUtil.show(this, e.getMessage());
        finish();
    }
}
