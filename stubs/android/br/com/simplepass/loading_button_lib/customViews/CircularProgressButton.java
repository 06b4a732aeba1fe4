// Stand-in for the loading-button library's CircularProgressButton (not served at a support-library
// version): a plain button that turns busy on startAnimation() and back on revertAnimation().
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CircularProgressButton extends AppCompatButton {

    private CharSequence idleText;
    private boolean animating;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Busy: the text is kept aside and the button stops taking clicks. */
    public void startAnimation() {
        if (animating) {
            return;
        }
        animating = true;
        idleText = getText();
        setText("…");
        setEnabled(false);
    }

    /** Back to the idle button. */
    public void revertAnimation() {
        if (!animating) {
            return;
        }
        animating = false;
        setText(idleText);
        setEnabled(true);
    }
}
