package unnamed;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;
import cyd.boskoop.viewmodels.DriveViewModel;

/**
 * Builds a bottom sheet of the drive screen from its data-binding layout.
 */
public final class BottomSheetBinder {

    /**
     * Inflates layoutId, hands it the view models (multiFileViewModel may be null) and the
     * fragment's view lifecycle, and puts it in a new bottom sheet. Returns the binding
     * (sheetBinding) and the sheet (sheet).
     */
    public static CallbackDispatcher2 bind(DriveFragment fragment, int layoutId, DriveViewModel driveViewModel, DriveMultiFileViewModel multiFileViewModel) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.requireContext()), layoutId, null, false);
        if (binding instanceof FileBottomSheetLayoutBinding) {
            ((FileBottomSheetLayoutBinding) binding).setViewModels(driveViewModel, multiFileViewModel);
        } else if (binding instanceof DrivePlusBottomSheetLayoutBinding) {
            ((DrivePlusBottomSheetLayoutBinding) binding).setViewModels(driveViewModel, multiFileViewModel);
        } else {
            ((MultiPickingBottomSheetLayoutBinding) binding).setViewModels(driveViewModel, multiFileViewModel);
        }
        binding.setLifecycleOwner(fragment.getViewLifecycleOwner());
        BottomSheetDialog sheet = new BottomSheetDialog(fragment.requireContext());
        sheet.setContentView(binding.getRoot());
        CallbackDispatcher2 result = new CallbackDispatcher2(20, false);
        result.sheetBinding = binding;
        result.sheet = sheet;
        return result;
    }
}
