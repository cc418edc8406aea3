/*
 * End-icon delegate for a password field. It supplies the eye drawable or one passed in, the
 * password-toggle content description and a ClickAction, and keeps the icon in step with the
 * attached EditText. setEditText and onDetach both call refreshIconState, while onStop and onStart
 * reapply password masking.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lockystar.ariane.R;

public final class PasswordToggleDelegate extends EndIconDelegate {

	public final ClickAction clickListener;

	public EditText editText;
	public int iconRes;

	public PasswordToggleDelegate(EndIconHost endIconHost, int iconRes) {
		super(endIconHost);
		// The default eye icon is kept only when the caller passes 0; any nonzero id replaces it.
		this.iconRes = R.drawable.design_password_eye;
		this.clickListener = new ClickAction(6, this);
		if (iconRes != 0) {
			this.iconRes = iconRes;
		}
	}

	@Override
	public final void onDetach() {
		this.refreshIconState();
	}

	@Override
	public final int getIconType() {
		return R.string.password_toggle_content_description;
	}

	/**
	 * Returns the drawable resource id chosen in the constructor.
	 */
	@Override
	public final int getIconSpacing() {
		return this.iconRes;
	}

	@Override
	public final View.OnClickListener getClickListener() {
		return this.clickListener;
	}

	@Override
	public final boolean isPasswordDelegate() {
		return true;
	}

	@Override
	public final boolean shouldTintIcon() {
		TextView textView = this.editText;
		// True when no EditText is attached or its text is shown unmasked; false while a
		// PasswordTransformationMethod hides it.
		return !(textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Override
	public final void setEditText(EditText editText) {
		this.editText = editText;
		// Refreshing right after attaching makes the icon match the new field's current masking.
		this.refreshIconState();
	}

	@Override
	public final void onStop() {
		TextView textView = this.editText;
		if (textView != null) {
			// Stopping always masks the text again, whatever the input type.
			textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

	}

	@Override
	public final void onStart() {
		TextView textView = this.editText;
		// Starting applies masking only for these four input type values; other types keep their
		// current transformation.
		if (textView != null && (textView.getInputType() == 16 || textView.getInputType() == 128 || textView.getInputType() == 144 || textView.getInputType() == 224)) {
			this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

	}
}
