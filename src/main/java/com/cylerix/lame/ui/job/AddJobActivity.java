/*
 * One screen serves adding and editing: the intent's JSON position fills the form, and a flag
 * picks UpdatePositionJob or AddPositionJob at save. Chosen values live in two places: the form's
 * text views, read at save, and updatePosition, which takes the category and state ids, image URL
 * and location as they are picked. Each save or delete opens a loading dialog and queues a
 * background job; the result returns as a PositionEvent on the main thread, where the handlers
 * close the dialog and, on success, the screen. A photo upload, when needed, is queued from the
 * save's success handler.
 */
package com.cylerix.lame.ui.job;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityAddJobBinding;
import com.cylerix.lame.databinding.DialogDeleteJobBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.AddPositionJob;
import com.cylerix.lame.job.DeletePositionJob;
import com.cylerix.lame.job.UpdatePositionJob;
import com.cylerix.lame.job.UploadJobPictureJob;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.model.Image;
import com.cylerix.lame.model.Job;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.model.UpdatePosition;
import com.cylerix.lame.ui.profile.PlaceAutocompleteActivity;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.ToastUtil;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Posts a new job, or edits or deletes one. The photo is a default one or one from the device; a
 * photo from the device is uploaded once the server has given the job id. An edit or delete ends
 * with RESULT_OK, "is_delete" telling which.
 */
public class AddJobActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the position as JSON, written by startActivityForResult and read in
     * onCreate.
     */
    private static final String POSITION = "position";
    private static final String IS_EDIT = "is_edit";
    /**
     * Result extra: true after a delete, false after a save.
     */
    private static final String IS_DELETE = "is_delete";
    /**
     * The three request codes let onActivityResult tell the photo, picker and location results
     * apart.
     */
    private static final int DEFAULT_PHOTO_REQUEST = 1;
    private static final int IMAGE_PICKER_REQUEST = 2;
    private static final int LOCATION_REQUEST = 3;

    private ActivityAddJobBinding mBinding;
    /**
     * Null unless the intent carried a position; edit and delete both read it.
     */
    private Position position;
    /**
     * Decides between the update and add jobs at save, and shows the delete button.
     */
    private boolean isEdit;
    /**
     * The request body, filled over the screen's life: ids, image and location as they are picked,
     * text fields at save.
     */
    private UpdatePosition updatePosition = new UpdatePosition();
    /**
     * A photo picked on the device, uploaded after the save. Null for a default photo.
     */
    private String photoPath;

    /**
     * Passes no position, so the form opens empty in add mode.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddJobActivity.class));
    }

    /**
     * With isEdit false the given position only prefills the form, and save still queues a new
     * position.
     */
    public static void startActivityForResult(Activity activity, Position position, boolean isEdit, int requestCode) {
        Intent intent = new Intent(activity, AddJobActivity.class);
        intent.putExtra(POSITION, position.toJson());
        intent.putExtra(IS_EDIT, isEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_job);
        // Read before the toolbar title, which depends on it.
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setStatusBarGradient();
        setToolbarTitle(getString(isEdit ? R.string.edit_job : R.string.add_job));

        // Picker fields open their dialog.
        for (TextView picker : new TextView[]{mBinding.category, mBinding.state, mBinding.startDate,
                mBinding.endDate, mBinding.startTime, mBinding.endTime}) {
            picker.setOnClickListener(this);
        }
        mBinding.changePhoto.setOnClickListener(this);
        mBinding.location.setOnClickListener(this);
        mBinding.save.setOnClickListener(this);
        mBinding.delete.setOnClickListener(this);

        String json = getIntent().getStringExtra(POSITION);
        // Both a missing and an empty extra leave position null and the form empty.
        if (!TextUtils.isEmpty(json)) {
            position = Position.deserialize(json);
            populatePosition();
        }
        if (isEdit) {
            mBinding.delete.setVisibility(View.VISIBLE);
        }
    }

    private void populatePosition() {
        mBinding.title.setText(position.getTitle());
        mBinding.description.setText(position.getDescription());
        mBinding.remark.setText(position.getRemark());
        // String.valueOf on the salary gives text such as "50.0", which parseDouble reads back
        // unchanged at save.
        mBinding.salary.setText(String.valueOf(position.getSalary()));
        mBinding.pax.setText(String.valueOf(position.getPax()));
        mBinding.startDate.setText(position.getPositionStartDate());
        mBinding.endDate.setText(position.getPositionEndDate());
        mBinding.startTime.setText(position.getStartWorkingTime());
        mBinding.endTime.setText(position.getEndWorkingTime());
        Constant category = position.getCategory();
        if (category != null) {
            mBinding.category.setText(category.getName());
            // Category ids are strings here; parseInt turns "3" into 3 and throws on text that
            // isn't a whole number.
            updatePosition.setCategoryId(Integer.parseInt(category.getId()));
        }

        // Where and how to reach: these are kept on the position's job.
        Job job = position.getJob();
        if (job != null) {
            mBinding.address.setText(job.getAddress());
            mBinding.contactNumber.setText(job.getContactNumber());
            if (job.getState() != null) {
                mBinding.state.setText(job.getState().getName());
                updatePosition.setStateId(Integer.parseInt(job.getState().getId()));
            }
            // Carried over so that a save without a new photo or location keeps the existing ones.
            updatePosition.setImage(job.getImage())
                    .setLatitude(job.getLatitude())
                    .setLongitude(job.getLongitude());
            ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.main_bg1, job.getImage());
            showLocation();
        }
    }

    private void showLocation() {
        // The location shows unless both parts are the text "0"; after a pick, String.valueOf
        // always gives text such as "3.1", so it always shows.
        if (!"0".equals(updatePosition.getLatitude()) || !"0".equals(updatePosition.getLongitude())) {
            mBinding.location.setText(updatePosition.getLatitude() + ", " + updatePosition.getLongitude());
        }
    }

    @Override
    public void onClick(View v) {
        // Each view is matched by identity; a view not listed here does nothing.
        if (v == mBinding.category) {
            // The list is read on every tap, so the index given to the callback points into the
            // same list the names came from.
            final ArrayList<Constant> categories = ConstantsHandler.getCategoryList(this);
            showSelectionDialog(getString(R.string.category), categories, mBinding.category, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updatePosition.setCategoryId(Integer.parseInt(categories.get(which).getId()));
                }
            });
        } else if (v == mBinding.state) {
            final ArrayList<Constant> states = ConstantsHandler.getStateList(this);
            showSelectionDialog(getString(R.string.state), states, mBinding.state, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    updatePosition.setStateId(Integer.parseInt(states.get(which).getId()));
                }
            });
        } else if (v == mBinding.startDate || v == mBinding.endDate) {
            // One dialog serves both fields; the tapped view is the one written to.
            showDatePicker((TextView) v);
        } else if (v == mBinding.startTime || v == mBinding.endTime) {
            showTimePicker((TextView) v);
        } else if (v == mBinding.changePhoto) {
            // A default photo, or one from the device.
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.select_photo), getString(R.string.upload_photo)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 is the first item, the default photo list.
                            if (which == 0) {
                                DefaultPhotoDialogActivity.start(AddJobActivity.this, DEFAULT_PHOTO_REQUEST);
                            } else {
                                pickPhoto();
                            }
                        }
                    })
                    .show();
        } else if (v == mBinding.location) {
            PlaceAutocompleteActivity.start(this, LOCATION_REQUEST);
        } else if (v == mBinding.save) {
            save();
        } else if (v == mBinding.delete) {
            showDeleteDialog();
        }
    }

    /**
     * The picker needs both permissions; without them they are asked for, and the next try opens
     * it.
     */
    private void pickPhoto() {
        // Both CAMERA and READ_EXTERNAL_STORAGE must be granted; one alone still leads to the
        // request below.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.create(this)
                    .returnMode(ReturnMode.ALL)
                    .folderMode(true)
                    .single()
                    .toolbarFolderTitle(getString(R.string.folder))
                    .toolbarImageTitle(getString(R.string.tap_to_select))
                    .start(IMAGE_PICKER_REQUEST);
        } else {
            // Request code 0 isn't handled on this screen, so after a grant the user taps again to
            // open the picker.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Shows the names of the list; the choice goes into textView and to onSelected.
     */
    private void showSelectionDialog(String title, ArrayList<Constant> list, final TextView textView,
                                     final DialogInterface.OnClickListener onSelected) {
        // With an empty list (not loaded yet) no dialog opens.
        if (list.isEmpty()) {
            return;
        }
        // Names are built in list order, so the dialog's index maps straight back to the list
        // entry.
        final String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(names[which]);
                        // Clears the "cannot be empty" mark that save may have set on this field.
                        textView.setError(null);
                        onSelected.onClick(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Writes yyyy-MM-dd, the form the server uses.
     */
    private void showDatePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month runs from 0, so month 2 and day 5 give "-03-05".
                textView.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                textView.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Writes HH:mm:ss, the form the server uses.
     */
    private void showTimePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Seconds are always 00; 9:05 becomes "09:05:00".
                textView.setText(String.format("%02d:%02d:00", hourOfDay, minute));
                textView.setError(null);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void save() {
        // Only the responsibilities may stay empty.
        boolean valid = true;
        // Every field is checked before returning, so all empty ones are marked at once, not just
        // the first.
        for (TextView field : new TextView[]{mBinding.title, mBinding.category, mBinding.description,
                mBinding.salary, mBinding.pax, mBinding.startDate, mBinding.endDate, mBinding.startTime,
                mBinding.endTime, mBinding.address, mBinding.state, mBinding.contactNumber}) {
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.cannot_empty));
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        double salary;
        int pax;
        try {
            // Input such as "12,5" or "abc" throws, and the toast shows the exception's own
            // message.
            salary = Double.parseDouble(mBinding.salary.getText().toString());
            pax = Integer.parseInt(mBinding.pax.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show(this, e.getMessage());
            return;
        }

        // The text fields are copied in only now; ids, image and location are already in the body.
        updatePosition.setTitle(mBinding.title.getText().toString())
                .setDescription(mBinding.description.getText().toString())
                .setRemark(mBinding.remark.getText().toString())
                .setSalary(salary)
                .setPax(pax)
                .setPositionStartDate(mBinding.startDate.getText().toString())
                .setPositionEndDate(mBinding.endDate.getText().toString())
                .setStartWorkingTime(mBinding.startTime.getText().toString())
                .setEndWorkingTime(mBinding.endTime.getText().toString())
                .setAddress(mBinding.address.getText().toString())
                .setContactNumber(mBinding.contactNumber.getText().toString());
        // Stays open until one of the PositionEvent handlers below dismisses it.
        showLoadingDialog();
        if (isEdit) {
            // An edit needs both the position's id and its job's id, so position and its job must
            // be set.
            MyApplication.addJobInBackground(new UpdatePositionJob(updatePosition, position.getId(), position.getJob().getId()));
        } else {
            MyApplication.addJobInBackground(new AddPositionJob(updatePosition));
        }
    }

    private void showDeleteDialog() {
        // Inflated with no parent, as the dialog supplies its own container.
        DialogDeleteJobBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_delete_job, null, false);
        dialogBinding.message.setText(R.string.are_you_sure_delete_job);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).create();
        dialogBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes before the loading dialog opens, so only one is on
                // screen.
                dialog.dismiss();
                showLoadingDialog();
                // Deletes by position id; the reply arrives as OnDeletePosition or
                // OnDeletePositionFailed.
                MyApplication.addJobInBackground(new DeletePositionJob(position.getId()));
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled whatever the result code; a cancelled pick yields no images and changes nothing.
        if (requestCode == IMAGE_PICKER_REQUEST) {
            List<com.esafirm.imagepicker.model.Image> images = ImagePicker.getImages(data);
            if (images != null && !images.isEmpty()) {
                // Only the local path is kept; updatePosition's image is untouched until the
                // upload after saving.
                photoPath = images.get(0).getPath();
                ImageLoader.glideImageLoadCenterCrop(mBinding.image, photoPath);
            }
        } else if (resultCode == RESULT_OK && requestCode == DEFAULT_PHOTO_REQUEST) {
            // The chosen URL goes straight into the body, and clearing photoPath means no upload
            // follows the save.
            Image image = Image.deserialize(data.getStringExtra(DefaultPhotoDialogActivity.SELECTED_PHOTO));
            updatePosition.setImage(image.getImageUrl());
            photoPath = null;
            ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.main_bg1, image.getImageUrl());
        } else if (resultCode == RESULT_OK && requestCode == LOCATION_REQUEST) {
            // A missing extra reads as 0, which becomes the text "0.0".
            updatePosition.setLatitude(String.valueOf(data.getDoubleExtra(PlaceAutocompleteActivity.LATITUDE, 0)))
                    .setLongitude(String.valueOf(data.getDoubleExtra(PlaceAutocompleteActivity.LONGITUDE, 0)));
            showLocation();
        }
    }

    /**
     * Used after a save, an upload and a delete alike, so the caller always gets RESULT_OK.
     */
    private void finishWithResult(boolean isDelete) {
        Intent intent = new Intent();
        intent.putExtra(IS_DELETE, isDelete);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Posted for a new position and for an edit alike, with the id of the position's job.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnAddPosition event) {
        // With a device photo the loading dialog stays open until one of the two upload handlers
        // runs.
        ToastUtil.show(this, event.getMessage());
        if (photoPath != null) {
            // The upload is keyed by the job id the event carries, not by the position id.
            MyApplication.addJobInBackground(new UploadJobPictureJob(event.getJobId(), photoPath));
        } else {
            dismissLoadingDialog();
            finishWithResult(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnAddPositionFailed event) {
        // The screen stays open with the form intact, so the user can correct it and save again.
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnUploadJobPicture event) {
        // Reached only after a save whose photo came from the device.
        dismissLoadingDialog();
        finishWithResult(false);
    }

    /**
     * The position is saved already, so the screen closes all the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnUploadJobPictureFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        finishWithResult(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnDeletePosition event) {
        // The deleted flag lets the caller tell a delete from an edit.
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        finishWithResult(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnDeletePositionFailed event) {
        // The screen stays open, so the delete can be tried again.
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }
}
