/*
 * Holds the views of the already-have-an-account screen and the two view models the layout reads.
 * It is abstract, so a subclass supplies the binding logic.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import cyd.boskoop.viewmodels.RegisterViewModel;
import cyd.boskoop.viewmodels.WelcomeViewModel;

/**
 * Binding of fragment_already_account (WelcomeFragmentBinding binds it): import a profile file,
 * recover by e-mail, or create an account instead.
 */
public abstract class FragmentAlreadyAccountBinding extends ViewDataBinding {
    public final MaterialButton navigateButton;
    public final MaterialButton registerButton;
    public final FrameLayout buttonContainer;
    public final MaterialButton startButton;
    /**
     * Both view models start null, and nothing in this class sets them.
     */
    public WelcomeViewModel welcomeViewModel;
    public RegisterViewModel registerViewModel;

    protected FragmentAlreadyAccountBinding(Object bindingComponent, View root, MaterialButton navigateButton, MaterialButton registerButton, FrameLayout buttonContainer, MaterialButton startButton) {
        // Zero local observables: the binding tracks no LiveData or observable field of its own.
        super(bindingComponent, root, 0);
        this.navigateButton = navigateButton;
        this.registerButton = registerButton;
        this.buttonContainer = buttonContainer;
        this.startButton = startButton;
    }
}
