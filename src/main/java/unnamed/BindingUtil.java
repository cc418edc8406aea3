/*
 * Creates and looks up data-binding objects through one shared mapper, which the static block
 * prepares and links to the app's own mapper before first use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import com.lockystar.ariane.R;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BindingUtil
{
	public static final DataBinderMapperImpl DATA_BINDER_MAPPER = new DataBinderMapperImpl();

	static
	{
		DATA_BINDER_MAPPER.a = new HashSet<>();
		DATA_BINDER_MAPPER.b = new CopyOnWriteArrayList<>();
		DATA_BINDER_MAPPER.c = new CopyOnWriteArrayList<>();
		DATA_BINDER_MAPPER.e(new cyd.boskoop.DataBinderMapperImpl());
	}

	public static androidx.databinding.a inflateBinding(int resId, LayoutInflater inflater, ViewGroup root)
	{
		// attachToRoot is false, so root only supplies layout parameters and the caller must add
		// the view itself.
		View view = inflater.inflate(resId, root, false);

		return DATA_BINDER_MAPPER.b(view, resId);
	}

	public static androidx.databinding.a getBinding(View view)
	{
		// reading the static field makes sure the binding class is initialized
		int bindingInit = androidx.databinding.a.m;
		androidx.databinding.a b = null;

		if (view != null)
			b = (androidx.databinding.a) view.getTag(R.id.dataBinding);

		if (b != null)
			return b;

		Object tag = view.getTag();

		if (tag instanceof String)
		{
			String tagValue = (String) tag;
			int layoutId = DATA_BINDER_MAPPER.d(tagValue);

			// A zero id means the tag names no known binding layout, so the failure is reported
			// and null returned.
			if (layoutId == 0)
			{
				ErrorReporter.fail(SecurityUtils.concatObjectAndString(tag, "View is not a binding layout. Tag: "));

				return null;
			}

			return DATA_BINDER_MAPPER.b(view, layoutId);
		}

		ErrorReporter.fail("View is not a binding layout");

		return null;
	}
}
