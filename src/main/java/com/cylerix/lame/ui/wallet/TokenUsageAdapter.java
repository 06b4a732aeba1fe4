/*
 * Lists CreditTransaction records through reusable TokenUsageItemView rows. Each row inflates its
 * data-bound layout once and is refilled by update on every getView call. A row shows the creation
 * date split into day, month abbreviation and year, followed by the title, the description and the
 * credit amount.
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
import com.cylerix.lame.databinding.ViewTokenHistoryItemBinding;
import com.cylerix.lame.model.CreditTransaction;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class TokenUsageAdapter extends ArrayAdapter<CreditTransaction> {

    public TokenUsageAdapter(@NonNull Context context, @NonNull ArrayList<CreditTransaction> objects) {
        super(context, 0, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row view is built only when no recycled one is offered. The cast holds because
        // this adapter makes no other view type.
        if (convertView == null) {
            convertView = new TokenUsageItemView(getContext());
        }
        ((TokenUsageItemView) convertView).update(getItem(position));
        return convertView;
    }

    protected static class TokenUsageItemView extends FrameLayout {

        private ViewTokenHistoryItemBinding binding;

        public TokenUsageItemView(@NonNull Context context) {
            super(context);
            // The binding is left null in the layout editor, so update is only usable at runtime.
            if (!isInEditMode()) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                binding = DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.view_token_history_item,
                        this,
                        true
                );
            }
        }

        public void update(CreditTransaction creditTransaction) {
            // Replacing the space with T turns a space-separated date and time into the ISO-8601
            // form that DateTime parses; any other shape makes it throw.
            DateTime dt = new DateTime(creditTransaction.getCreatedAt().replace(" ", "T"));
            binding.day.setText(dt.toString("dd"));
            binding.month.setText(dt.toString("MMM"));
            binding.year.setText(dt.toString("yyyy"));

            binding.jobName.setText(creditTransaction.getTitle());
            binding.actionName.setText(creditTransaction.getDescription());
            binding.price.setText(String.valueOf(creditTransaction.getCreditAmount()));
        }
    }

}
