/*
 * Runs an action once, right before the view's next draw pass, then removes itself. It also
 * watches attach state: attaching refreshes the cached ViewTreeObserver, and detaching unregisters
 * both listeners without running the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawOnce implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener
{
	public final View view;
	public final Runnable action;
	public ViewTreeObserver observer;

	public OnPreDrawOnce(View view, Runnable action)
	{
		this.view = view;
		observer = view.getViewTreeObserver();
		this.action = action;
	}

	public static void install(View view, Runnable action)
	{
		// A null view is reported and nothing is registered.
		if (view != null)
		{
			OnPreDrawOnce instance = new OnPreDrawOnce(view, action);

			view.getViewTreeObserver().addOnPreDrawListener(instance);
			view.addOnAttachStateChangeListener(instance);
		}
		else
			ErrorReporter.failNull("view == null");
	}

	@Override
	public final boolean onPreDraw()
	{
		// The cached observer may be dead after the view reattaches, so removal falls back to the
		// view's current observer.
		if (observer.isAlive())
			observer.removeOnPreDrawListener(this);
		else
			view.getViewTreeObserver().removeOnPreDrawListener(this);

		view.removeOnAttachStateChangeListener(this);
		action.run();

		// Returning true lets the pending draw go ahead.
		return true;
	}

	@Override
	public final void onViewAttachedToWindow(View v)
	{
		observer = v.getViewTreeObserver();
	}

	@Override
	public final void onViewDetachedFromWindow(View v)
	{
		if (observer.isAlive())
			observer.removeOnPreDrawListener(this);
		else
			view.getViewTreeObserver().removeOnPreDrawListener(this);

		view.removeOnAttachStateChangeListener(this);
	}
}
