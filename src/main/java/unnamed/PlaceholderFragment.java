/*
 * Tab page fragment that stores its section number in a PageViewModel and mirrors the model's text
 * into a label. onCreate must run before onCreateView, because the view observes the model created
 * there.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lockystar.ariane.R;

import cyd.boskoop.ui.main.PageViewModel;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

public class PlaceholderFragment extends Fragment {
    public PageViewModel viewModel;

    static {
        String name = PlaceholderFragment.class.getName();
        // Logs once, when the class is first loaded.
        SecurityUtils.logDebug("Loading class ", name, name);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = (PageViewModel) new ViewModelProvider(this).get(PageViewModel.class);
        // Without arguments the page defaults to 1; with arguments but no section_number key,
        // getInt yields 0.
        this.viewModel._page.setValue(this.getArguments() != null ? this.getArguments().getInt("section_number") : 1);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.section_label);
        if (textView != null) {
            // Observing with the view lifecycle owner stops updates when the view is destroyed,
            // even if the fragment itself lives on.
            this.viewModel.text.observe(getViewLifecycleOwner(), textView::setText);
            return constraintLayout;
        }
        // If the layout lacks section_label, the error is reported with that resource's name and
        // no view is returned.
        ErrorReporter.reportMissingView("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.section_label)));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
