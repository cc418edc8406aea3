/*
 * Supplies a new PlaceholderFragment for each page, passing its section number in the arguments
 * bundle, and takes each tab title from a string resource.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lockystar.ariane.R;

/**
 * The pages of MainActivity's tab row: one PlaceholderFragment per section, numbered from 1.
 */
public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array's length is the page count, so adding a title adds a page.
     */
    public static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    public final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * The page at position shows section position + 1 (PlaceholderFragment reads "section_number").
     */
    @Override
    public Fragment getItem(int position) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle arguments = new Bundle();
        // Position 0 gives section 1, and position 1 gives section 2.
        arguments.putInt("section_number", position + 1);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of TAB_TITLES throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
