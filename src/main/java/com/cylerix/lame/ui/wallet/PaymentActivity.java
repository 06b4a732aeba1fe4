/*
 * Confirms the purchase of one credit package and carries the payment through the IPayIH SDK. The
 * pay button queues a PaymentCheckoutJob tagged with this activity's hashCode. The checkout reply
 * supplies a reference number, which goes into an IPayIHPayment together with the cached company's
 * details, and the SDK's checkout intent is then started. The SDK's outcome comes back as an
 * OnResultDelegate event. On one outcome a VerifiedPaymentJob is queued for the same reference
 * number, and its verified or failed event closes the screen.
 */
package com.cylerix.lame.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityConfirmPaymentBinding;
import com.cylerix.lame.event.PaymentEvent;
import com.cylerix.lame.job.PaymentCheckoutJob;
import com.cylerix.lame.job.VerifiedPaymentJob;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.CreditPackage;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.ipay88.ResultDelegate;
import com.dorbetor.IPayIH;
import com.dorbetor.IPayIHPayment;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private ActivityConfirmPaymentBinding binding;
    /**
     * Set once in onCreate from the intent extra, so the screen must be opened through start for
     * the extra to exist.
     */
    private CreditPackage creditPackage;
    /**
     * Reference number from the checkout reply. Both the SDK payment and the later verification
     * job use it, so it is set before any OnResultDelegate event can need it.
     */
    private String referenceNo;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    public static void start(Context context, CreditPackage creditPackage) {
        Intent intent = new Intent(context, PaymentActivity.class);
        // The package travels as its JSON form and is rebuilt by CreditPackage.deserialize in
        // onCreate.
        intent.putExtra("credit_package", creditPackage.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_payment);

        creditPackage = CreditPackage.deserialize(getIntent().getStringExtra("credit_package"));
        binding.title.setText(creditPackage.getName());
        binding.price.setText(String.format(getString(R.string.rm_s), creditPackage.getAmount()));

        binding.pay.setOnClickListener(this);
        binding.close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.pay) {
            // The button stays in its loading animation until one of the event handlers below
            // reverts it or the screen finishes.
            binding.pay.startAnimation();
            MyApplication.addJobInBackground(new PaymentCheckoutJob(
                    creditPackage.getId(), hashCode()));
        }
        else if (v == binding.close) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PaymentEvent.OnPaymentCheckout event) {
        // Replies carry the hashCode that was handed to the job, so checkouts started by another
        // instance are ignored here.
        if (hashCode() != event.getHashCode()) {
            return;
        }

        referenceNo = event.getReferenceNo();

        // Only employers with a cached company reach the SDK. Otherwise the pay button is
        // restored.
        if (UserHandler.getIsEmployer(this)) {
            Company company = UserHandler.getCompany(this);
            if (company == null) {
                binding.pay.revertAnimation();
                return;
            }

            try {
                IPayIHPayment payment = new IPayIHPayment();
                payment.setMerchantCode("MERCHANT_CODE_PLACEHOLDER");
                payment.setMerchantKey("MERCHANT_KEY_PLACEHOLDER");
                payment.setPaymentId("");
                payment.setCurrency("MYR");
                payment.setRefNo(referenceNo);
                payment.setAmount(creditPackage.getAmount());
                payment.setProdDesc(creditPackage.getName());
                payment.setUserName(company.getName());
                payment.setUserEmail(company.getEmail());
                payment.setUserContact(company.getContactNumber());
                payment.setRemark("");
                payment.setLang("ISO-8859-1");
                payment.setCountry("MY");
                payment.setBackendPostURL(com.dorbetor.constants.ConnectAddress.HOST + "/website/public/ipay_backend_response_dev");

                ResultDelegate resultDelegate = new ResultDelegate();
                Intent checkoutIntent = IPayIH.getInstance().checkout(payment, this,
                        resultDelegate, 0);
                // Request code 1 is the value that onActivityResult checks.
                startActivityForResult(checkoutIntent, 1);
            } catch (UnsupportedEncodingException e) {
                // An encoding failure while building the checkout is only printed, and no SDK
                // screen is started.
                e.printStackTrace();
            }
        } else {
            binding.pay.revertAnimation();
        }
    }

    /**
     * Reached after a VerifiedPaymentJob. The screen closes either way, and the payment history
     * opens first only when the server validated the payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PaymentEvent.OnVerifiedPayment event) {
        if (event.isPaymentValidate()) {
            PaymentHistoryActivity.start(this);
        } else {
            ToastUtil.show(this, getString(R.string.payment_verification_failed));
        }
        finish();
    }

    /**
     * Closes the screen with the same message that an unvalidated payment shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PaymentEvent.OnVerifiedPaymentFailed event) {
        ToastUtil.show(this, getString(R.string.payment_verification_failed));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PaymentEvent.OnPaymentCheckoutFailed event) {
        if (hashCode() != event.getHashCode()) {
            return;
        }
        binding.pay.revertAnimation();
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PaymentEvent.OnResultDelegate event) {
        // Outcome codes are handled by behaviour. 1 starts server verification. 2 and 5 restore
        // the button and show a payment-failed or connection message. 3 restores it silently. Any
        // other value leaves the button animating.
        switch (event.getResult()) {
            case 1:
                // Removing the close listener stops the user from leaving while verification runs;
                // the screen then ends in one of the verification handlers.
                binding.close.setOnClickListener(null);
                MyApplication.addJobInBackground(new VerifiedPaymentJob(
                        referenceNo,
                        hashCode()
                ));
                break;
            case 2:
                binding.pay.revertAnimation();
                ToastUtil.show(this, getString(R.string.payment_failed));
                break;
            case 3:
                binding.pay.revertAnimation();
                break;
            case 5:
                binding.pay.revertAnimation();
                ToastUtil.show(this, getString(R.string.connection_error));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent for request 1 means the SDK screen returned without data, so the pay
        // button is restored. A result that carries data does nothing here.
        if (requestCode == 1 && intent == null) {
            binding.pay.revertAnimation();
        }
    }
}
