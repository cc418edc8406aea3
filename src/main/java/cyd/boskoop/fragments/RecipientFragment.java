/*
 * Shows and edits who a drive file is shared with. onCreateView gets the activity-scoped
 * RecipientViewModel, takes the file, the local-management mode and any newly picked contact
 * permission from the arguments, and makes sure the view model's drive client matches the
 * requested account. It then either reads recipients from a local .cyd file or asks the drive for
 * the file's permissions, each through a TaskRunner that passes the result back to the view model.
 * LiveData observers turn the view model's states into list refreshes, enabled flags, toasts and a
 * pop of the navigation back stack.
 */
package cyd.boskoop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.Contact;
import cyd.boskoop.models.ContactPermission;
import cyd.boskoop.models.client.DriveClientProvider;
import cyd.boskoop.viewmodels.RecipientViewModel;
import cyd.boskoop.viewmodels.tools.TaskRunner;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import digit.apimanagement.DriveFileEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.databinding.DataBindingUtil;
import unnamed.Marker;
import unnamed.ClientRegistry;
import unnamed.EventDispatcher2;
import unnamed.ResultDispatcher;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import unnamed.RecipientAdapter;
import unnamed.RecipientListBinding;
import unnamed.TokenAuthenticator;

@SuppressWarnings("java:S1200")
@AndroidEntryPoint
public class RecipientFragment extends Fragment implements GeneratedComponentManagerHolder {

    private static final String TAG = RecipientFragment.class.getName();
    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled by injection in onAttach, so both are set before onCreateView uses them.
     */
    @Inject ClientRegistry _driveClientProvider;
    @Inject EventDispatcher2 _eventBus;

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public RecipientListBinding binding;
    public RecipientViewModel viewModel;
    public RecipientAdapter adapter;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    static {
        Log.d(TAG, "Loading class ".concat(TAG));
    }

    public RecipientFragment() {
        super(R.layout.fragment_recipient);
    }

    /**
     * Null until onCreateView has run.
     */
    public final ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Only creates a manager under the lock if none exists after the second check.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initializeComponentContext() {
        // The first wrapper is kept; onAttach(Activity) rejects a different activity later.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null while detached unless the fix is disabled, otherwise the wrapper is returned, which
        // is built on first use.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The stored wrapper must come from the same activity, and the _driveClientProvider and
        // _eventBus fields are injected only on the first attach.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((RecipientFragment_GeneratedInjector) generatedComponent())
                    .injectRecipientFragment((RecipientFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Skips injection when it already happened through onAttach(Activity).
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((RecipientFragment_GeneratedInjector) generatedComponent())
                    .injectRecipientFragment((RecipientFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recipient, container, false);
        Context context = getContext();

        final FragmentActivity activity = this.getActivity();
        // The shared view model keeps the file, the mode and the contact list from an earlier
        // visit, and the argument fallbacks below rely on that.
        viewModel = new ViewModelProvider(activity).get(RecipientViewModel.class);

        // The fragment is registered on the bus each time its view is created.
        _eventBus.register(this);

        // bind the view model to the layout and schedule a rebind
        binding.viewModel = viewModel;
        synchronized (binding) {
            binding.dirtyFlags |= 2L;
        }
        binding.notifyPropertyChanged(11);
        binding.requestRebind();
        binding.setLifecycleOwner(this);

        // The status starts visible; it is set to GONE below when a picked permission arrives or
        // when there is no .cyd file to read.
        viewModel.setStatus(View.VISIBLE);

        Bundle bundle = getArguments();
        ContactPermission permission = null;
        DriveFileEntity driveFile = null;
        boolean isLocalRecipientManagement = false;

        if (bundle != null) {
            // A file in the arguments replaces the one held by the view model; without one, the
            // stored file is used.
            driveFile = (DriveFileEntity) bundle.getSerializable("DriveFileEntity");
            if (driveFile != null) viewModel.setDriveFile(driveFile);
            else driveFile = viewModel.getDriveFile();

            // The mode is stored when passed and read back when absent, so coming back without the
            // key keeps the earlier mode.
            if (bundle.containsKey("IS_LOCAL_RECIPIENT_MANAGEMENT")) {
                isLocalRecipientManagement = bundle.getBoolean("IS_LOCAL_RECIPIENT_MANAGEMENT", false);
                viewModel.setBusy(isLocalRecipientManagement);
            }
            else {
                isLocalRecipientManagement = viewModel.isBusy();
            }

            // The bundle key is a string resource, so it is looked up through getContext.
            permission = (ContactPermission) bundle.getSerializable(getContext().getResources().getString(R.string.ContactPermission));
            if (permission != null) {
                // A returned permission is appended only if no contact has exactly the same email,
                // compared with case; the list is changed in place, and nothing is added when it
                // is null.
                List<Contact> originalList = viewModel.getContactListLiveData().getValue();
                String mail = permission.getEmail();
                if (originalList == null || !originalList.stream().anyMatch(c -> c.getEmail().contentEquals(mail)))
                {
                    if (originalList != null) originalList.add(permission);
                }
                // Either way, a returned permission enables the validate button and hides the
                // status.
                viewModel.getSuccessLiveData().setValue(true);
                viewModel.setStatus(View.GONE);
            }
        }

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This account id decides which drive client the view model holds.
        String driveAccountId = (String) getArguments().getSerializable("DriveAccountId");

        try {
            Marker client = viewModel.getSession();
            // a new client is needed when none exists or it belongs to another drive account
            if (client == null || (((TokenAuthenticator) client).token != null
                    && !((TokenAuthenticator) client).token.getAccount_id().equals(driveAccountId))) {
                // A client whose token belongs to account A is replaced when B is asked for, and a
                // client without a token is kept. A null account id also forces a new client,
                // since equals(null) is false.
                Marker newClient = ((DriveClientProvider) _driveClientProvider).getClient(driveAccountId);
                viewModel.setSession(newClient);
            }
        } catch (Exception ex) { // NOSONAR will be debugged in log output
            Log.w(TAG, "DriveClient not found", ex);
            // The error is shown to the user and ends here with no view returned.
            processVoidToast(R.string.drive_error_message);
            return null;
        }

        // A returned permission skips the reload, so the list keeps the contact just added.
        if (permission == null) {
            RecipientViewModel model = viewModel;
            EventDispatcher2 eventBus = _eventBus;
            // In local mode, recipients are read from the file itself only when its name ends in
            // .cyd, matched with case: report.cyd is read and report.CYD is not. Otherwise the
            // list starts empty and the status hides at once.
            if (isLocalRecipientManagement) {
                eventBus.register(model);
                model.getDriveFileLiveData().setValue(model.getDriveFile());
                model.setRecipientList(new ArrayList<>());
                DriveFileEntity currentFile = model.getDriveFile();
                if (currentFile != null && currentFile.getName() != null && model.getDriveFile().getName().endsWith(".cyd")) {
                    DriveFileEntity file = model.getDriveFile();
                    new TaskRunner(model).run(null, () -> model.readRecipients(file), result -> model.onRecipientsRead(result));
                } else {
                    model.getContactListLiveData().setValue(new ArrayList<>());
                    model.setStatus(View.GONE);
                }
            } else {
                // In drive mode, the token store lists the file's permissions with the access
                // token of the client held now, and the result goes to onPermissionsLoaded with
                // the same file.
                eventBus.register(model);
                model.getDriveFileLiveData().setValue(driveFile);
                TokenAuthenticator client = (TokenAuthenticator) model.getSession();
                DriveFileEntity file = driveFile;
                new TaskRunner(model).run(null, () -> client.tokenStore.listPermissions(client.token.getAccess_token(), file), result -> model.onPermissionsLoaded(file, result));
            }
        }

        // These observers end with the view, and each new observer gets the latest value, so
        // states left in the shared view model fire again when the screen is rebuilt.
        viewModel.getPermissionsLiveData().observe(getViewLifecycleOwner(), l-> processVoidToast(R.string.drive_error_message));
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), status-> processToggleIsEnabled(R.id.validRecipient, status));
        viewModel.getContactListLiveData().observe(getViewLifecycleOwner(), contacts-> processNofifyDataSetChanged(recyclerView));
        // Only TRUE enables the validate button.
        viewModel.getSuccessLiveData().observe(getViewLifecycleOwner(), clear-> processToggleButton(binding.validRecipient, clear));
        viewModel.getProgressLiveData().observe(getViewLifecycleOwner(), busy-> processToggleIsEnabled(R.id.progressBar, busy));
        viewModel.getEventChannel().observe(getViewLifecycleOwner(), msg-> processAlert(msg, (Object) driveAccountId));
        viewModel.permissionsLiveData.observe(getViewLifecycleOwner(), done -> processClose(done));
        viewModel.eventChannel.observe(getViewLifecycleOwner(), refused -> processVoidToast(R.string.shareCertificateRequired));

        return binding.getRoot();
    }

    /**
     * Shows the recipients of the file in recyclerView (ResultDispatcher kind 0).
     */
    public final void processNofifyDataSetChanged(RecyclerView recyclerView) {
        // Passes the list's current value rather than an observed argument.
        new ResultDispatcher(this, 0, recyclerView).onChanged(viewModel.contactListLiveData.getValue());
    }

    /**
     * Handles a message of the view model's event channel for the drive account
     * driveAccountId (ResultDispatcher kind 1).
     */
    public final void processAlert(Object msg, Object driveAccountId) {
        new ResultDispatcher(this, 1, driveAccountId).onChanged(msg);
    }

    /**
     * Goes back to the drive once the sharing has started or the screen is closed (the flag is
     * then cleared, as the view model outlives the screen).
     */
    public final void processClose(Object done) {
        if (Boolean.TRUE.equals(done)) {
            viewModel.permissionsLiveData.setValue(Boolean.FALSE);
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    /**
     * Shows the message messageId.
     */
    public final void processVoidToast(int messageId) {
        Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Enables the view viewId of the screen while value is true.
     */
    public final void processToggleIsEnabled(int viewId, Object value) {
        // A view that is missing from the layout is skipped.
        View view = binding.getRoot().findViewById(viewId);
        if (view != null) {
            view.setEnabled(Boolean.TRUE.equals(value));
        }
    }

    /**
     * Enables button while value is true.
     */
    public final void processToggleButton(View button, Object value) {
        button.setEnabled(Boolean.TRUE.equals(value));
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with the Hilt wrapper gives views inflated here the fragment's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
