/*
 * Shows and hides a clear-text end icon next to an EditText: a scale-and-fade-in set reveals it
 * and a fade-out hides it. onStart has to run before any call to animateEndIcon, because it
 * creates the AnimatorSet and the fade-out animator that animateEndIcon cancels and starts.
 * Visibility follows shouldShowClearIcon, which combines the field's focus, the icon's focus and
 * whether the field holds text. setEditText applies that result at once, while focus changes go
 * through animateEndIcon.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.lockystar.ariane.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public AnimatorSet animatorSet;
    public EditText editText;
    public final ClickAction endIconOnClickListener;
    public final FocusListener focusChangeListener;
    public ValueAnimator valueAnimator;

    public ClearTextEndIconDelegate(EndIconHost host) {
        super(host);
        this.endIconOnClickListener = new ClickAction(0, this);
        this.focusChangeListener = new FocusListener(1, this);
    }

    @Override
    public final void onAttach() {
        if (this.endIconHost.editText != null) {
            return;
        }
        animateEndIcon(shouldShowClearIcon());
    }

    @Override
    public final int getIconType() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconSpacing() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getEditFocusListener() {
        // The same instance is also returned by getIconFocusListener, so focus changes on the
        // field and on the icon reach one handler.
        return this.focusChangeListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.endIconOnClickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        return this.focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        this.inputLayout.setEndIconVisible(shouldShowClearIcon());
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        if (this.endIconHost.editText == null) {
            return;
        }
        animateEndIcon(hasFocus);
    }

    @Override
    public final void onStart() {
        // The scale from 0.8 to 1.0 takes 150 ms and runs together with a 100 ms fade from 0 to 1,
        // so the set lasts 150 ms and the fade ends first.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(Interpolators.FAST_OUT_SLOW_IN);
        scaleAnimator.setDuration(150L);
        scaleAnimator.addUpdateListener(new AnimatorUpdateListener(this, 1));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeInAnimator.setInterpolator(Interpolators.LINEAR);
        fadeInAnimator.setDuration(100L);
        fadeInAnimator.addUpdateListener(new AnimatorUpdateListener(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.playTogether(scaleAnimator, fadeInAnimator);
        this.animatorSet.addListener(new AnimatorListener(this, 0));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setInterpolator(Interpolators.LINEAR);
        fadeOutAnimator.setDuration(100L);
        fadeOutAnimator.addUpdateListener(new AnimatorUpdateListener(this, 0));
        this.valueAnimator = fadeOutAnimator;
        fadeOutAnimator.addListener(new AnimatorListener(this, 1));
    }

    @Override
    public final void onStop() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posting defers the runnable to a later pass of the field's message queue instead of
            // running it inside onStop.
            editText.post(new ClockRunnable(2, this));
        }
    }

    public final void animateEndIcon(boolean isVisible) {
        // When the icon already has the requested state, jump straight to the end of the animation
        boolean jumpToEnd = this.endIconHost.isEndIconChecked() == isVisible;
        // A show request while the set is already running is ignored, so repeated focus events
        // don't restart the scale at 0.8. The fade-out is cancelled first so the two animations
        // don't run at once.
        if (isVisible && !this.animatorSet.isRunning()) {
            this.valueAnimator.cancel();
            this.animatorSet.start();
            if (jumpToEnd) {
                this.animatorSet.end();
            }
        } else if (!isVisible) {
            this.animatorSet.cancel();
            this.valueAnimator.start();
            if (jumpToEnd) {
                this.valueAnimator.end();
            }
        }
    }

    public final boolean shouldShowClearIcon() {
        EditText editText = this.editText;
        // For example, a focused but empty field gives false, and a field with text also gives
        // false once neither it nor the icon has focus.
        return editText != null && (editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }
}
