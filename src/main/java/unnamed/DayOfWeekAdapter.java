/*
 * Adapter that supplies one header cell per weekday for a calendar grid, rotated so the first
 * column is the configured first day of the week. getItem and getView both map a column position
 * to a Calendar DAY_OF_WEEK value by adding the offset and wrapping past the week length. getView
 * then writes that day into the shared calendar and formats it, using the chosen style for the
 * visible text and the long form for the content description.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lockystar.ariane.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {

    /**
     * Display style passed to getDisplayName: 4 is Calendar.NARROW_FORMAT, used from API 26 on,
     * and 1 is Calendar.SHORT for older releases.
     */
    public static final int displayStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;

    public final Calendar calendar = UtcCalendars.calendarOf(null);
    /**
     * For the Gregorian calendar this is 7, the count of columns and the wrap point for day
     * values.
     */
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOffset;

    public DayOfWeekAdapter() {
        firstDayOffset = calendar.getFirstDayOfWeek();
    }

    @Override
    public int getCount() {
        return daysInWeek;
    }

    @Override
    public Object getItem(int i) {
        if (i >= daysInWeek) {
            return null;
        }
        // Example: with firstDayOffset 2 (Monday) and 7 days, position 6 gives 8, which wraps to 1
        // (Sunday).
        int day = i + firstDayOffset;
        if (day > daysInWeek) {
            day -= daysInWeek;
        }
        return day;
    }

    @Override
    public long getItemId(int i) {
        // Every item shares id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        // A recycled view is reused as is; a new cell is inflated only when none is passed in.
        if (view == null) {
            textView =
                    (TextView)
                            LayoutInflater.from(viewGroup.getContext())
                                    .inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int day = i + firstDayOffset;
        if (day > daysInWeek) {
            day -= daysInWeek;
        }
        // Mutates the shared calendar, so both display names below read the day set here.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        textView.setText(calendar.getDisplayName(
                Calendar.DAY_OF_WEEK,
                displayStyle,
                textView.getResources().getConfiguration().locale));
        textView.setContentDescription(String.format(
                viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
                calendar.getDisplayName(
                        Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }

    /**
     * The offset is a Calendar day value from 1 to 7, used as given without checking.
     */
    public DayOfWeekAdapter(int firstDayOffset) {
        this.firstDayOffset = firstDayOffset;
    }
}
