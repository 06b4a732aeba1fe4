/*
 * A compound input view that inflates the chat box layout into itself. When the send button is
 * pressed, it hands the typed text to the registered InputChatBoxListener and empties the field.
 * The listener is read at click time, so it can be set before or after inflation.
 */
package com.cylerix.lame.ui.chat;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ViewChatBoxBinding;

public class InputChatBoxView extends FrameLayout {

    private ViewChatBoxBinding mBinding;
    private InputChatBoxListener inputChatBoxListener;

    public InputChatBoxView(@NonNull Context context) {
        super(context);
        init();
    }

    public InputChatBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputChatBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview nothing is inflated, so mBinding stays null and no click
        // handler is attached there.
        if (isInEditMode()) {
            return;
        }
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_chat_box, this, true);

        mBinding.send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mBinding.input.getText().toString();
                // Whitespace-only input is ignored and left in the field. Otherwise the untrimmed
                // text is passed on, so " hi " arrives with its spaces.
                if (!TextUtils.isEmpty(text.trim())) {
                    if (null != inputChatBoxListener) {
                        inputChatBoxListener.onInput(text);
                    }
                    // The field is cleared even when no listener is set, so text sent before
                    // setInputChatBoxListener is dropped.
                    mBinding.input.setText("");
                }
            }
        });
    }

    public void setInputChatBoxListener(InputChatBoxListener inputChatBoxListener) {
        this.inputChatBoxListener = inputChatBoxListener;
    }

    public interface InputChatBoxListener {
        void onInput(String input);
    }
}
