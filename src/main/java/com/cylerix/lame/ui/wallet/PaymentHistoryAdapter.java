/*
 * Lists TransactionHistory records. Each row is a reusable PaymentHistoryItemView that inflates
 * its data-bound layout once and is refilled by update on every getView call. A row shows the
 * creation time split into day, month abbreviation and year, next to the package name, amount,
 * reference number and transaction id.
 */
package com.cylerix.lame.ui.wallet;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewPaymentHistoryItemBinding;
import com.cylerix.lame.model.TransactionHistory;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class PaymentHistoryAdapter extends ArrayAdapter<TransactionHistory> {

    public PaymentHistoryAdapter(@NonNull Context context,
                                 @NonNull ArrayList<TransactionHistory> objects) {
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, and a new item view is built only when none is
        // offered. The cast holds because this adapter creates no other view type.
        if (convertView == null) {
            convertView = new PaymentHistoryItemView(getContext());
        }
        ((PaymentHistoryItemView) convertView).update(getItem(position));
        return convertView;
    }

    protected static class PaymentHistoryItemView extends FrameLayout {

        private ViewPaymentHistoryItemBinding binding;

        public PaymentHistoryItemView(@NonNull Context context) {
            super(context);
            // In the layout editor no binding is made, so update is only usable at runtime.
            if (!isInEditMode()) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                binding = DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.view_payment_history_item,
                        this,
                        true
                );
            }
        }

        public void update(TransactionHistory transactionHistory) {
            // The stored time has a space between date and time. Swapping it for T gives the
            // ISO-8601 form that Joda's DateTime parses; a string in any other shape makes the
            // constructor throw.
            DateTime dt = new DateTime(transactionHistory.getCreatedAt().replace(" ", "T"));
            binding.day.setText(dt.toString("dd"));
            binding.month.setText(dt.toString("MMM"));
            binding.year.setText(dt.toString("yyyy"));

            binding.packageName.setText(transactionHistory.getPackageName());
            binding.price.setText(transactionHistory.getAmount());
            binding.refNo.setText(transactionHistory.getReferenceNumber());
            binding.transId.setText(transactionHistory.getTransId());
        }
    }

}
