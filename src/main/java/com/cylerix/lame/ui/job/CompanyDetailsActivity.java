/*
 * Shows the read-only details of one company that start() passes as JSON in the intent. A tap on
 * the company image opens it in PhotoViewPagerActivity.
 */
package com.cylerix.lame.ui.job;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityCompanyDetailsBinding;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.widget.PhotoViewPagerActivity;

public class CompanyDetailsActivity extends BaseActivity {
    private static final String COMPANY = "company";

    private ActivityCompanyDetailsBinding mBinding;
    private Company company;


    /**
     * The company is passed as JSON, so onCreate must rebuild it with Company.deserialize under
     * the same COMPANY key.
     */
    public static void start(Context context, Company company) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra(COMPANY, company.toJson());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_company_details);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getString(R.string.company_details));

        // Every field shown below comes from this deserialized copy.
        company = Company.deserialize(getIntent().getStringExtra(COMPANY));

        // main_bg1 is the placeholder given to the loader, and the company's image is loaded
        // center-cropped.
        ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.main_bg1, company.getImage());
        mBinding.name.setText(company.getName());
        mBinding.email.setText(company.getEmail());
        mBinding.address.setText(company.getAddress());
        // String.valueOf turns the postcode into text, so a postcode of 50000 appears as "50000".
        mBinding.postcode.setText(String.valueOf(company.getPostcode()));
        // Shows the name of the company's state object rather than the object.
        mBinding.state.setText(company.getState().getName());
        mBinding.contactPerson.setText(company.getContactPerson());
        mBinding.contactNo.setText(company.getContactNumber());
        mBinding.officeNo.setText(company.getContactOffice());

        mBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer titled with the company name at index 0, with the company image
                // as its only photo.
                PhotoViewPagerActivity.start(CompanyDetailsActivity.this, company.getName(), 0, company.getImage());
            }
        });
    }

    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }
}
