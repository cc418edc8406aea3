/*
 * Looks up the system NotificationManager from the given context once, at construction, and keeps
 * it in a final field.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper
{
	public final NotificationManager manager;

	public NotificationHelper(Context context)
	{
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static
	{
		new HashSet<>();
	}
}
