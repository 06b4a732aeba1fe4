/*
 * Shows a JobsFragment created with argument 5 inside a frame layout, under the posted-job title.
 * A custom back button closes the screen.
 */
package com.cylerix.lame.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityFrameLayoutBinding;
import com.cylerix.lame.ui.job.JobsFragment;

public class PostedJobActivity extends BaseActivity
{

	private ActivityFrameLayoutBinding mBinding;

	public static void start(Context ctx)
	{
		ctx.startActivity(new Intent(ctx, PostedJobActivity.class));
	}

	@Override public String activityName()
	{
		return getClass().getSimpleName();
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this,R.layout.activity_frame_layout);

		setStatusBarGradient();
		setToolbarTitle(getString(R.string.posted_job));

		// Replaces whatever is in frame_layout with a new fragment each time onCreate runs.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.frame_layout, JobsFragment.newInstance(5))
				.commit();

		// The binding's own back button finishes the activity. No toolbar up navigation is set
		// here.
		mBinding.backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
