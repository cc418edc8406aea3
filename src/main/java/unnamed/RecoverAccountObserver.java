/*
 * Serves two of the fragment's LiveData streams with one class, choosing behavior by type: 0 opens
 * the fragment's result launcher, and any other type shows or hides the loading overlay.
 */
package unnamed;

import android.view.View;

import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import androidx.lifecycle.Observer;

public final class RecoverAccountObserver implements Observer
{
	public final int type;
	public final RecoverAccountSuccessFragment fragment;

	public RecoverAccountObserver(RecoverAccountSuccessFragment fragment, int type)
	{
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object value)
	{
		switch (type)
		{
			case 0:
				BooleanLiveData readyEvent = (BooleanLiveData) value;

				if (readyEvent != null)
					fragment.resultLauncher.launch("*/*");

				break;

			default:
				Boolean isLoading = (Boolean) value;
				RecoverAccountBinding binding = fragment.binding;

				// The overlay is left alone while the fragment has no binding.
				if (binding != null)
					binding.overlay.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
