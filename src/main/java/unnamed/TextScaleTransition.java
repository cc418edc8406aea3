/*
 * A transition that animates a TextView's scaleX. Both capture hooks store scaleX under one key.
 * createAnimator animates a float from the start value to the end value and attaches an
 * AnimatorUpdateHandler of kind 4 holding the end text view. It returns null when either state is
 * missing, when either view is not a TextView, or when the two values are equal.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public final class TextScaleTransition extends BaseTransition
{
    @Override
    public final void captureStart(final TransitionState state) {
        final View view = state.view;
        if (view instanceof TextView) {
            // Only scaleX is recorded; scaleY is not captured.
            state.values.put("android:textscale:scale", ((TextView)view).getScaleX());
        }
    }
    
    @Override
    public final void captureEnd(final TransitionState state) {
        final View view = state.view;
        if (view instanceof TextView) {
            state.values.put("android:textscale:scale", ((TextView)view).getScaleX());
        }
    }
    
    @Override
    public final Animator createAnimator(final ViewGroup viewGroup, final TransitionState startState, final TransitionState endState) {
        if (startState != null && endState != null && startState.view instanceof TextView) {
            final View view = endState.view;
            if (view instanceof TextView) {
                final TextView textView = (TextView)view;
                final HashMap startValues = startState.values;
                final HashMap endValues = endState.values;
                float floatValue;
                // A missing value counts as 1.0. For example, a missing start with an end of 1.5
                // animates from 1.0 to 1.5.
                if (startValues.get("android:textscale:scale") != null) {
                    floatValue = (float)startValues.get("android:textscale:scale");
                }
                else {
                    floatValue = 1.0f;
                }
                float floatValue2;
                if (endValues.get("android:textscale:scale") != null) {
                    floatValue2 = (float)endValues.get("android:textscale:scale");
                }
                else {
                    floatValue2 = 1.0f;
                }
                // This is an exact float comparison, so any difference at all produces an
                // animator.
                if (floatValue != floatValue2) {
                    final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { floatValue, floatValue2 });
                    ofFloat.addUpdateListener(new AnimatorUpdateHandler(4, textView));
                    return (Animator)ofFloat;
                }
            }
        }
        return null;
    }
}
