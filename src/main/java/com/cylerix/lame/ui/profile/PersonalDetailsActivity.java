/*
 * Lets the user view and edit their profile and saves it through a background job. The form starts
 * hidden behind a progress view. It is filled from a locally held User, or, when there is none,
 * from the user that a queued profile job delivers through the profile event. Fields that are
 * picked rather than typed open list dialogs or a date picker, which write the choice back into
 * the field. Saving validates the form, copies every field into the same User object and queues an
 * update job. The update events then either close the screen or only dismiss the loading dialog.
 */
package com.cylerix.lame.ui.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityPersonalDetailsBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetUserProfileJob;
import com.cylerix.lame.job.UpdateUserProfileJob;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.model.User;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDetailsActivity extends BaseActivity
{
	private ActivityPersonalDetailsBinding mBinding;
	/**
	 * The profile being edited. It is null until loaded, and saving writes the form values back
	 * into this same instance.
	 */
	private User user;

	@Override
	public String activityName()
	{
		return getClass().getSimpleName();
	}

	public static void start(Context ctx)
	{
		ctx.startActivity(new Intent(ctx, PersonalDetailsActivity.class));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_personal_details);

		setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
		setDisplayHomeAsUpEnabled(true);
		setBackNavigation();
		setStatusBarGradient();
		mBinding.titleImage.setText(R.string.personal_details);
		setToolbarTitle(getString(R.string.personal_details));

		// These fields cannot take focus on touch, so a tap reaches the click listener and opens a
		// picker instead of the keyboard.
		mBinding.dob.setFocusableInTouchMode(false);
		mBinding.gender.setFocusableInTouchMode(false);
		mBinding.race.setFocusableInTouchMode(false);
		mBinding.nationality.setFocusableInTouchMode(false);
		mBinding.state.setFocusableInTouchMode(false);

		// clickable
		mBinding.dob.setOnClickListener(onClickListener);
		mBinding.gender.setOnClickListener(onClickListener);
		mBinding.race.setOnClickListener(onClickListener);
		mBinding.nationality.setOnClickListener(onClickListener);
		mBinding.state.setOnClickListener(onClickListener);

		// Height and weight swap between "0" and empty as they gain and lose focus.
		mBinding.height.setOnFocusChangeListener(onFocusChangeListener);
		mBinding.weight.setOnFocusChangeListener(onFocusChangeListener);

		// The form stays hidden until populateUserData shows it. Because save checks the
		// container's visibility, saving stays blocked until a user is loaded.
		Util.setListShown(mBinding.container,mBinding.progressContainer,false,false);

		// With no stored profile, a fetch job is queued, and its result arrives in
		// onHandle(OnGetUserProfile).
		user = UserHandler.getUserProfile(this);
		if(user == null)
		{
			MyApplication.addJobInBackground(new GetUserProfileJob());
		}
		else
		{
			populateUserData();
		}

	}

	/**
	 * Shows the list as a dialog. The picked text goes into the field and the item's 1-based
	 * position goes into its tag, so the third entry stores 3. For the state field, save reads
	 * that tag as the state id.
	 */
	private void showSelectionDialog(String title, final String[] list,
				     final TextView textView)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalDetailsActivity.this);
		builder.setTitle(title);
		builder.setItems(list, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				textView.setText(list[which]);
				textView.setTag(which + 1);  // 1-based index
			}
		});
		builder.show();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_all, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem menuItem = menu.findItem(R.id.action_save);
		if(menuItem != null)
		{
			menuItem.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if(id == R.id.action_save)
		{
			// Ignores save while the form is hidden, which also keeps user from being null in the
			// chained setters below.
			if(mBinding.container.getVisibility() != View.VISIBLE){
				return false;
			}

			if(!isValid()){
				return false;
			}
			// The loading dialog is dismissed by both update events, on success and on failure.
			showLoadingDialog();

			String fullName = mBinding.fullName.getText().toString();
			String identityCardNo = mBinding.icNo.getText().toString();
			String phoneNo = mBinding.phoneNo.getText().toString();
			String dob = mBinding.dob.getText().toString();
			String homeAddress = mBinding.address.getText().toString();
			String emergencyContact = mBinding.emergencyContact.getText().toString();
			String gender = mBinding.gender.getText().toString();
			// The tag comes either from populateUserData, which stores the state's id, or from the
			// selection dialog.
			int stateId = Integer.parseInt(mBinding.state.getTag().toString());
			String race = mBinding.race.getText().toString();
			String nationality = mBinding.nationality.getText().toString();

			// Text that is not a number leaves 0 after the stack trace is printed. Empty text
			// becomes "0" through getDigit.
			int height = 0;
			try
			{
				height = Integer.parseInt(getDigit(mBinding.height));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			int weight = 0;
			try
			{
				weight = Integer.parseInt(getDigit(mBinding.weight));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			// The chained setters mutate the shared user instance, which is then handed to the
			// update job.
			user
					.setFullName(fullName)
					.setIcNo(identityCardNo)
					.setContactNumber(phoneNo)
					.setDateOfBirth(dob)
					.setGender(gender)
					.setAddress(homeAddress)
					.setEmergencyContact(emergencyContact)
					.setStateId(stateId)
					.setRace(race)
					.setNationality(nationality)
					.setHeight(height)
					.setWeight(weight)
			;
			MyApplication.addJobInBackground(new UpdateUserProfileJob(user));
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps empty text to "0" so that Integer.parseInt does not throw on a blank field.
	 */
	private String getDigit(TextView textView)
	{
		String text = textView.getText().toString();
		if(TextUtils.isEmpty(text)){
			return "0";
		}
		return text;
	}

	/**
	 * Checks every required field without stopping at the first failure, so all errors show at
	 * once. Race and nationality are not checked. For height and weight, text made only of zeros
	 * fails: "000" with its zeros stripped is empty and gets the zero message, while "100" leaves
	 * "1" and passes.
	 */
	private boolean isValid()
	{
		boolean valid = true;
		String fullName = mBinding.fullName.getText().toString();
		String identityCardNo = mBinding.icNo.getText().toString();
		String phoneNo = mBinding.phoneNo.getText().toString();
		String dob = mBinding.dob.getText().toString();
		String gender = mBinding.gender.getText().toString();
		String state = mBinding.state.getText().toString();
		String homeAddress = mBinding.address.getText().toString();
		String emergencyContact = mBinding.emergencyContact.getText().toString();
		String height = mBinding.height.getText().toString();
		String weight = mBinding.weight.getText().toString();

		if(TextUtils.isEmpty(fullName))
		{
			mBinding.fullName.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(identityCardNo))
		{
			mBinding.icNo.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(phoneNo))
		{
			mBinding.phoneNo.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(dob))
		{
			mBinding.dob.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(gender))
		{
			mBinding.gender.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(state))
		{
			mBinding.state.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(homeAddress))
		{
			mBinding.address.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(emergencyContact))
		{
			mBinding.emergencyContact.setError(getString(R.string.cannot_empty));
			valid = false;
		}

		if(TextUtils.isEmpty(height))
		{
			mBinding.height.setError(getString(R.string.cannot_empty));
			valid = false;
		}
		else if(TextUtils.isEmpty(height.replaceAll("0","")))
		{
			mBinding.height.setError(getString(R.string.height_cannot_be_0));
			valid = false;
		}

		if(TextUtils.isEmpty(weight))
		{
			mBinding.weight.setError(getString(R.string.cannot_empty));
			valid = false;
		}
		else if(TextUtils.isEmpty(weight.replaceAll("0","")))
		{
			mBinding.weight.setError(getString(R.string.weight_cannot_be_0));
			valid = false;
		}

		return valid;
	}

	/**
	 * Fills every field from user. The state is set only when the user has one, and the form is
	 * then revealed, which also enables save. A height of 0 is shown as "0".
	 */
	private void populateUserData(){
		mBinding.fullName.setText(user.getFullName());
		mBinding.icNo.setText(user.getIcNo());
		mBinding.phoneNo.setText(user.getContactNumber());
		mBinding.dob.setText(user.getDateOfBirth());
		mBinding.gender.setText(user.getGender());
		mBinding.race.setText(user.getRace());
		mBinding.nationality.setText(user.getNationality());
		mBinding.address.setText(user.getAddress());
		mBinding.emergencyContact.setText(user.getEmergencyContact());
		mBinding.height.setText(String.valueOf(user.getHeight()));
		mBinding.weight.setText(String.valueOf(user.getWeight()));

		Constant state = user.getState();
		if(state != null)
		{
			mBinding.state.setText(state.getName());
			mBinding.state.setTag(state.getId());
		}

		Util.setListShown(mBinding.container,mBinding.progressContainer,true,true);
	}

	/**
	 * On focus, a lone "0" is cleared so the user can type straight away. On blur, an empty field
	 * gets "0" back, which isValid then rejects with the height or weight zero message.
	 */
	private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if(hasFocus)
			{
				TextView textView = (TextView) v;
				if(textView.getText().toString().equals("0"))
				{
					textView.setText("");
				}
			}
			else
			{
				TextView textView = (TextView) v;
				if(TextUtils.isEmpty(textView.getText().toString()))
				{
					textView.setText("0");
				}
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The picker opens on today's date unless the field already holds a year-month-day
			// date without "0000". For example, "1990-07-15" opens on year 1990, month index 6,
			// day 15.
			if(v == mBinding.dob)
			{
				final Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				String existingDob = mBinding.dob.getText().toString();
				if(!TextUtils.isEmpty(existingDob) && !existingDob.contains("0000"))
				{
					String[] split = existingDob.split("-");
					year = Integer.parseInt(split[0]);
					month = Integer.parseInt(split[1]) - 1; // Month start from 0
					day = Integer.parseInt(split[2]);
				}

				// date picker dialog
				DatePickerDialog datePickerDialog = new DatePickerDialog(PersonalDetailsActivity.this,
												  new DatePickerDialog.OnDateSetListener()
												  {
													  @Override
													  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
													  {
														  // The picker reports months from 0, so 1 is added
														  // before formatting. For example, (1990, 6, 5)
														  // becomes "1990-07-05", the same format parsed
														  // above.
														  month = month + 1;
														  mBinding.dob.setText(
																  String.format("%04d-%02d-%02d", year, month, dayOfMonth));
													  }
												  }, year, month, day);
				datePickerDialog.show();
			}

			else if(v == mBinding.gender)
			{
				showSelectionDialog(getString(R.string.gender),
						    getResources().getStringArray(R.array.gender_list),
						    mBinding.gender);
			}

			else if(v == mBinding.race)
			{
				showSelectionDialog(getString(R.string.race),
						    getResources().getStringArray(R.array.race_list),
						    mBinding.race);
			}

			else if(v == mBinding.nationality)
			{
				showSelectionDialog(getString(R.string.nationality),
						    getResources().getStringArray(R.array.country_list),
						    mBinding.nationality);
			}

			else if(v == mBinding.state)
			{
				// State names come from ConstantsHandler. When the list is empty the tap does
				// nothing.
				String[] stateList = ConstantsHandler
						.getStateNameList(PersonalDetailsActivity.this)
						.toArray(new String[0]);
				if(stateList.length > 0)
					showSelectionDialog(getString(R.string.state),
							    stateList,
							    mBinding.state);
			}

		}
	};

	/**
	 * Event
	 */

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHandle(AccountEvent.OnGetUserProfile event)
	{
		// Runs on the main thread so the views can be updated. It stores the fetched user and
		// shows the form.
		user = event.getUser();
		populateUserData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHandle(AccountEvent.OnUpdateUserProfile event)
	{
		// On success the screen closes after the message.
		ToastUtil.show(this, event.getMessage());
		dismissLoadingDialog();
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHandle(AccountEvent.OnUpdateUserProfileFailed event)
	{
		// On failure the screen stays open with the entered values, so save can be tapped again.
		ToastUtil.show(this, event.getMessage());
		dismissLoadingDialog();
	}


}
