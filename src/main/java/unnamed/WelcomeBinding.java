/*
 * Holds the welcome layout's views and the WelcomeViewModel its expressions read. A generated
 * subclass passes the found views into the constructor, whose zero tells ViewDataBinding it
 * observes no local fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cyd.boskoop.viewmodels.WelcomeViewModel;

/**
 * Binding of fragment_welcome (WelcomeBinding2 binds it): the create-account button, the
 * already-have-an-account link and the terms link.
 */
public abstract class WelcomeBinding extends ViewDataBinding {
    public final TextView messageText;
    public final TextView actionText;
    public final MaterialButton startButton;
    /**
     * Not final and unset by the constructor; it stays null until the subclass's setter assigns
     * it.
     */
    public WelcomeViewModel viewModel;

    protected WelcomeBinding(Object bindingComponent, View root, TextView messageText, TextView actionText, MaterialButton startButton) {
        super(bindingComponent, root, 0);
        this.messageText = messageText;
        this.actionText = actionText;
        this.startButton = startButton;
    }
}
