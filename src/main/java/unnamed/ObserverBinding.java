package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;
import com.lockystar.ariane.R;

import cyd.boskoop.fragments.UpdateProfilFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountEmailFragment;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountPasswordFragment;
import cyd.boskoop.fragments.register.RegisterFragment;
import cyd.boskoop.service.ToastService;
import cyd.boskoop.viewmodels.RegisterViewModel;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * The type picks the branch in onChanged. setLifecycleOwner and observe cast reference to
 * WeakReference, which holds only for instances from the data-binding constructor, where it starts
 * null.
 */
public final class ObserverBinding implements Callback, BindingListener {
    public final int type;
    public final Object observable;
    /**
     * Not final, because setLifecycleOwner replaces it with a WeakReference to the new host.
     */
    public Object reference;

    public ObserverBinding(BaseFragment baseFragment, Object obj, int i) {
        this.type = i;
        this.reference = baseFragment;
        this.observable = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        Object observed = this.observable;
        switch (type) {
            case 0:
                MaterialButton emailButton = (MaterialButton) observed;
                // A null Boolean throws on unboxing. True clears the email error and enables the
                // button. False only disables it and leaves any error shown.
                if ((Boolean) obj) {
                    ((RecoverAccountEmailFragment) this.reference).binding.emailLayout.setError(null);
                    emailButton.setEnabled(true);
                } else {
                    emailButton.setEnabled(false);
                }
                return;
            case 1:
                MaterialButton passwordButton = (MaterialButton) observed;
                // Same pattern as case 0, applied to the password field.
                if ((Boolean) obj) {
                    ((RecoverAccountPasswordFragment) this.reference).passwordField.passwordLayout.setError(null);
                    passwordButton.setEnabled(true);
                } else {
                    passwordButton.setEnabled(false);
                }
                return;
            case 2:
                // Only true navigates. After navigating, registerEvents is handed FALSE; false
                // values do nothing here.
                if ((Boolean) obj) {
                    ((androidx.navigation.d) observed).navigate(R.id.action_registerFragment_to_RegisterSaveChoiceFragment, null, null);
                    RegisterViewModel registerViewModel = ((RegisterFragment) this.reference).viewModel;
                    registerViewModel.registerEvents.j(Boolean.FALSE);
                }
                return;
            case 3:
                MaterialButton registerButton = (MaterialButton) observed;
                if ((Boolean) obj) {
                    View root = ((FragmentRegisterBinding) this.reference).d;
                    // The keyboard is hidden only when the value turns true. The system service
                    // may be absent, so a null manager just skips hiding.
                    InputMethodManager inputMethodManager = (InputMethodManager) root.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                    }
                    registerButton.setEnabled(true);
                } else {
                    registerButton.setEnabled(false);
                }
                return;
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                UpdateProfilFragment updateProfilFragment = (UpdateProfilFragment) this.reference;
                // Success shows a message and navigates back through the given button. Failure
                // shows an error with code 0 and stays on the screen.
                if (booleanValue) {
                    ToastService toastService = (ToastService) updateProfilFragment.profilViewModel.accountManager;
                    String string = updateProfilFragment.e().getString(R.string.userInformationsUpdate);
                    toastService.showMessage(string);
                    updateProfilFragment.navigateToProfil((ImageButton) observed);
                    return;
                }
                ToastService toastService2 = (ToastService) updateProfilFragment.profilViewModel.accountManager;
                String string2 = updateProfilFragment.e().getString(R.string.userInformationsUpdateFailed);
                toastService2.showError(0, string2);
                return;
            default:
                ObservableReference observableReference = (ObservableReference) observed;
                androidx.databinding.a binding = (androidx.databinding.a) observableReference.get();
                // When get() yields null, the reference is released and nothing else runs.
                if (binding == null) {
                    observableReference.release();
                }
                if (binding != null) {
                    int fieldId = observableReference.fieldId;
                    if (binding.l || !binding.i(observableReference.target, fieldId, 0)) {
                        return;
                    }
                    binding.k();
                    return;
                }
                return;
        }
    }

    /**
     * Always type 5. reference starts null and is set only by setLifecycleOwner.
     */
    public ObserverBinding(androidx.databinding.a binding, int i, ReferenceQueue referenceQueue) {
        this.type = 5;
        this.reference = null;
        this.observable = new ObservableReference(binding, i, this, referenceQueue);
    }

    public ObserverBinding(RegisterFragment registerFragment, FragmentRegisterBinding fragmentRegisterBinding, MaterialButton materialButton) {
        this.type = 3;
        this.reference = fragmentRegisterBinding;
        this.observable = materialButton;
    }

    /**
     * The previous host is read from the weak reference. i is called for it before e is called for
     * the new host. A null host leaves reference unchanged, so the earlier host stays recorded.
     */
    @Override
    public final void setLifecycleOwner(LifecycleHost lifecycleHost) {
        WeakReference weakReference = (WeakReference) this.reference;
        LifecycleHost previousHost = weakReference == null ? null : (LifecycleHost) weakReference.get();
        androidx.lifecycle.b liveData = (androidx.lifecycle.b) ((ObservableReference) this.observable).target;
        if (liveData != null) {
            if (previousHost != null) {
                liveData.i(this);
            }
            if (lifecycleHost != null) {
                liveData.e(lifecycleHost, this);
            }
        }
        if (lifecycleHost != null) {
            this.reference = new WeakReference(lifecycleHost);
        }
    }

    @Override
    public final void unobserve(Object obj) {
        ((androidx.lifecycle.b) obj).i(this);
    }

    @Override
    public final void observe(Object obj) {
        androidx.lifecycle.b liveData = (androidx.lifecycle.b) obj;
        // If the host was never set or has been collected, nothing is attached.
        WeakReference weakReference = (WeakReference) this.reference;
        LifecycleHost lifecycleHost = weakReference == null ? null : (LifecycleHost) weakReference.get();
        if (lifecycleHost != null) {
            liveData.e(lifecycleHost, this);
        }
    }
}
