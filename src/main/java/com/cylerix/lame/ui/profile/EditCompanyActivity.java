/*
 * Lets the employer edit the company record and send it to the server. onCreate takes the company
 * from UserHandler's cache, or queues GetMyCompanyJob and fills the form when OnGetMyCompany
 * arrives. Until then company is null, and the state picker, location result and submit all do
 * nothing. The state comes from a dialog over ConstantsHandler's cached list and the location from
 * PlaceAutocompleteActivity, and both are written straight onto company. The text fields are
 * copied onto it only on submit, after isValid passes. UpdateCompanyJob answers with
 * OnUpdateCompany, which closes the screen, or OnUpdateCompanyFailed, which keeps it open.
 */
package com.cylerix.lame.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityEditCompanyBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetMyCompanyJob;
import com.cylerix.lame.job.UpdateCompanyJob;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the employer's company. The form is filled from the cached company, or from a fetch when
 * there is none, and saved with UpdateCompanyJob. The fields required are the ones
 * UserHandler.isCompanyInfoComplete checks before a job can be posted.
 */
public class EditCompanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for PlaceAutocompleteActivity, matched in onActivityResult.
     */
    private static final int LOCATION_REQUEST = 1;

    private ActivityEditCompanyBinding mBinding;
    /**
     * Shared by the form and every handler, and the object the edits are written onto before
     * saving. It stays null until the cache or OnGetMyCompany supplies it.
     */
    private Company company;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditCompanyActivity.class));
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_company);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setStatusBarGradient();
        setToolbarTitle(getString(R.string.edit_company));

        // The state is picked from the list, not typed.
        mBinding.state.setFocusableInTouchMode(false);
        mBinding.state.setOnClickListener(this);
        mBinding.location.setOnClickListener(this);
        mBinding.submit.setOnClickListener(this);

        company = UserHandler.getCompany(this);
        if (company == null) {
            MyApplication.addJobInBackground(new GetMyCompanyJob());
        } else {
            populateCompany();
        }
    }

    private void populateCompany() {
        ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.main_bg1, company.getImage());
        mBinding.name.setText(company.getName());
        mBinding.registrationNo.setText(company.getRegistrationNo());
        mBinding.email.setText(company.getEmail());
        mBinding.address.setText(company.getAddress());
        // A postcode of 0 stands for none and shows as an empty field. Submit turns an empty or
        // non-numeric field back into 0.
        mBinding.postcode.setText(company.getPostcode() == 0 ? "" : String.valueOf(company.getPostcode()));
        mBinding.contactPerson.setText(company.getContactPerson());
        mBinding.contactNumber.setText(company.getContactNumber());
        mBinding.contactOffice.setText(company.getContactOffice());
        // The state may be missing, in which case the field stays empty and isValid will flag it.
        if (company.getState() != null) {
            mBinding.state.setText(company.getState().getName());
        }
        showLocation();
    }

    /**
     * 0,0 is what an unset location reads as, so the "pick" text stays then.
     */
    private void showLocation() {
        if (company.getLatitude() != 0 || company.getLongitude() != 0) {
            mBinding.location.setText(company.getLatitude() + ", " + company.getLongitude());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.state) {
            final ArrayList<Constant> states = ConstantsHandler.getStateList(this);
            // With no states cached yet, no dialog opens.
            if (states.isEmpty() || company == null) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.state)
                    .setItems(ConstantsHandler.getStateNameList(this).toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constant state = states.get(which);
                            // Both the state object and its numeric id are set, with the id parsed
                            // from the Constant's string id; for example, "5" becomes 5.
                            company.setState(state).setStateId(Integer.parseInt(state.getId()));
                            mBinding.state.setText(state.getName());
                            // Clears an error that isValid may have set while the state field was
                            // empty.
                            mBinding.state.setError(null);
                        }
                    })
                    .show();
        } else if (v == mBinding.location) {
            // Starts the place picker for a result; the coordinates come back in onActivityResult.
            PlaceAutocompleteActivity.start(this, LOCATION_REQUEST);
        } else if (v == mBinding.submit) {
            // Nothing to save until the company has loaded.
            if (company == null || !isValid()) {
                return;
            }
            // The postcode is optional. If parsing fails, the exception is logged and 0 is kept,
            // so "" or "12a" are saved as 0.
            int postcode = 0;
            try {
                postcode = Integer.parseInt(mBinding.postcode.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            company.setName(mBinding.name.getText().toString())
                    .setRegistrationNo(mBinding.registrationNo.getText().toString())
                    .setEmail(mBinding.email.getText().toString())
                    .setAddress(mBinding.address.getText().toString())
                    .setPostcode(postcode)
                    .setContactPerson(mBinding.contactPerson.getText().toString())
                    .setContactNumber(mBinding.contactNumber.getText().toString())
                    .setContactOffice(mBinding.contactOffice.getText().toString());
            // The edited company object is sent as it is, including the state and location already
            // set on it.
            showLoadingDialog();
            MyApplication.addJobInBackground(new UpdateCompanyJob(company));
        }
    }

    private boolean isValid() {
        boolean valid = true;
        // Every empty field among email, address, state, contact person and contact number gets
        // its own error, so all errors show at once. Name, registration number, postcode and
        // office number may stay empty.
        for (EditText field : new EditText[]{mBinding.email, mBinding.address, mBinding.state,
                mBinding.contactPerson, mBinding.contactNumber}) {
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError(getString(R.string.cannot_empty));
                valid = false;
            }
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_REQUEST && resultCode == RESULT_OK && company != null) {
            // Missing extras read as 0, which showLocation treats as unset.
            company.setLatitude(data.getDoubleExtra(PlaceAutocompleteActivity.LATITUDE, 0))
                    .setLongitude(data.getDoubleExtra(PlaceAutocompleteActivity.LONGITUDE, 0));
            showLocation();
        }
    }

    /**
     * Only the first company fills the form, so a later refresh (other screens queue
     * GetMyCompanyJob too) does not overwrite what is being typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnGetMyCompany event) {
        if (company == null) {
            company = event.getCompany();
            populateCompany();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUpdateCompany event) {
        dismissLoadingDialog();
        // The server's message is shown on both success and failure; only success closes the form.
        ToastUtil.show(this, event.getMessage());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUpdateCompanyFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }
}
