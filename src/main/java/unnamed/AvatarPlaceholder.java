/*
 * Draws a text avatar: bindAvatar puts one or two initials from a user name into a TextView and
 * gives it an oval background filled from a fixed 16-color palette. The initials and the color
 * depend only on the name string, so the same name gets the same look, and null or blank names get
 * "?" on the first palette color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AvatarPlaceholder
{
	public static final int[] colors = new int[]
	{
		Color.parseColor("#E57373"), Color.parseColor("#F06292"), Color.parseColor("#BA68C8"), Color.parseColor("#9575CD"),
		Color.parseColor("#7986CB"), Color.parseColor("#64B5F6"), Color.parseColor("#4FC3F7"), Color.parseColor("#4DD0E1"),
		Color.parseColor("#4DB6AC"), Color.parseColor("#81C784"), Color.parseColor("#AED581"), Color.parseColor("#FF8A65"),
		Color.parseColor("#A1887F"), Color.parseColor("#90A4AE"), Color.parseColor("#FFB74D"), Color.parseColor("#FFD54F")
	};

	public static void bindAvatar(TextView tv, String userName)
	{
		tv.setText(getInitials(userName));

		GradientDrawable background = new GradientDrawable();

		background.setShape(GradientDrawable.OVAL);

		background.setColor(getAvatarColorOf(userName));

		tv.setBackground(background);
	}

	private static String getInitials(String name)
	{
		if (name == null || name.trim().isEmpty())
			return "?";

		List<String> parts = new ArrayList<>();
		StringBuilder current = new StringBuilder();

		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);

			// Space, hyphen, underscore, period and apostrophe end a word; runs of them collapse
			// because an empty word is never stored.
			if (" -_.'".indexOf(c) >= 0)
			{
				if (current.length() > 0)
				{
					parts.add(current.toString());

					current.setLength(0);
				}
			}
			else
				current.append(c);
		}

		if (current.length() > 0)
			parts.add(current.toString());

		if (!parts.isEmpty())
		{
			String first = parts.get(0).substring(0, 1);

			if (parts.size() == 1)
				return first.toUpperCase(Locale.getDefault());

			// Only the first and last words count: "jean-luc picard" splits into jean, luc, picard
			// and gives "JP", while the single word "alice" gives "A".
			return (first + parts.get(parts.size() - 1).substring(0, 1)).toUpperCase(Locale.getDefault());
		}

		// Reached when the name holds only separators, such as "--".
		return "?";
	}

	// FNV-1a hash of the name picks a stable color
	private static int getAvatarColorOf(String name)
	{
		if (name == null || name.trim().isEmpty())
			return colors[0];

		int hash = 0x811C9DC5;

		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);

			hash ^= c;
			hash *= 0x01000193;
		}

		// Masking the sign bit keeps the index in 0..15 even when the hash has wrapped to a
		// negative value. The whole name is hashed with separators and case included, so "Ann" and
		// "ann" may get different colors.
		return colors[(hash & 0x7FFFFFFF) % colors.length];
	}
}
