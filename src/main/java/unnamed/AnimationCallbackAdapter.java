/*
 * Forwards the platform Animatable2 start and end callbacks to a wrapped Animatable2Compat
 * callback, passing the same drawable. This lets an AndroidX-style listener receive events from
 * framework animated drawables.
 */
package unnamed;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final Animatable2Compat.AnimationCallback listener;

    public AnimationCallbackAdapter(Animatable2Compat.AnimationCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        listener.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        listener.onAnimationStart(drawable);
    }

}
