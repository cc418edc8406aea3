package unnamed;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import androidx.lifecycle.MutableLiveData;

import cyd.boskoop.models.Contact;
import cyd.boskoop.viewmodels.ContactViewModel;

/**
 * Consumer whose kind picks the action. Kind 0 shows the contacts again with the organization's
 * directory (the end of the contact refresh). Kind 3 marks a Google Drive item as owned when its owner
 * is the account of the token (the v2 listing does not say it), and as not owned otherwise. Kind
 * 1 opens a drive item tapped in DriveFragment (target: the fragment).
 */
public final class ContactRefreshTask implements Consumer {
    public final int kind;
    public final Object target;

    public ContactRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                // The organization's directory (null without a certificate) is shown after the
                // local contacts; a directory contact already listed is not shown twice.
                ContactViewModel viewModel = (ContactViewModel) this.target;
                List<Contact> contacts = new ArrayList<>(viewModel.contactRepository.getAllContact());
                if (o != null) {
                    for (Contact remote : (List<Contact>) o) {
                        if (!contacts.contains(remote)) {
                            contacts.add(remote);
                        }
                    }
                }
                if (viewModel.contactList == null) {
                    viewModel.contactList = new MutableLiveData();
                }
                viewModel.contactList.setValue(contacts);
                viewModel.applyFilter();
                viewModel.isLoading.setValue(Boolean.FALSE);
                return;
            }
            case 3: {
                DriveFileEntity entity = (DriveFileEntity) o;
                String email = ((Token) this.target).getEmail();
                entity.setOwner(email != null && email.equalsIgnoreCase(entity.getOwnerEmail()));
                return;
            }
            case 1: {
                // A drive item tapped in DriveFragment's list: while files are being picked it joins
                // or leaves the selection; otherwise a folder opens, and a file is downloaded,
                // decrypted into a temp copy and shown (DriveFileTask 1).
                cyd.boskoop.fragments.DriveFragment fragment = (cyd.boskoop.fragments.DriveFragment) this.target;
                cyd.boskoop.viewmodels.DriveViewModel vm = fragment.driveViewModel;
                DriveFileEntity entity = (DriveFileEntity) o;
                if (Boolean.TRUE.equals(fragment.driveMultiFileViewModel.loading.getValue())) {
                    fragment.driveMultiFileViewModel.handler.post(new DispatchRunnable(fragment.driveMultiFileViewModel, 9, entity));
                } else if (entity.isFolder()) {
                    java.util.LinkedList folders = (java.util.LinkedList) vm.folderListLive.getValue();
                    vm.folderHistory.push(entity);
                    folders.add(entity);
                    vm.folderListLive.setValue(folders);
                    vm.loadFolder(entity.getId(), entity.getParentReferenceDriveId());
                } else {
                    ((cyd.boskoop.service.AsyncExecutor) vm.asyncExecutor).executeAsync(new DriveFileTask(vm, entity, 1), new DriveViewModelObserver(vm, 6));
                }
                return;
            }
            default:
                throw new IllegalStateException("No action of kind " + this.kind);
        }
    }
}
