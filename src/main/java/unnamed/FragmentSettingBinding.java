/*
 * Binds the settings screen to SettingViewModel: three LiveData fields fill the language, version
 * and download folder texts, and three click callbacks route taps to onAction. The constructor
 * maps the five views, sets the first-pass bit 0x20 and requests a rebind. When an observed
 * LiveData changes, onFieldChange sets the bit of its local field id (0, 1 or 2). executeBindings
 * then refreshes only the views whose bit, or the view model or first-pass bit, is set. Listeners
 * are attached on the first pass only.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import com.lockystar.ariane.R;

import cyd.boskoop.viewmodels.SettingViewModel;

/**
 * Data binding of fragment_setting. Bound views: 1 the language (opens the language list), 2 the
 * download folder (opens the folder picker), 3 the Google credentials button, 4 the version. The
 * dirty bits are: 1 language, 2 version, 4 download folder, 0x10 the view model, 0x20 the first
 * full bind.
 */
public final class FragmentSettingBinding extends ViewDataBinding implements ContactActions {
    public final TextView languageView;
    public final TextView downloadDirView;
    public final Button googleCredsButton;
    public final TextView versionView;
    public final ItemClickListener languageClickListener;
    public final ItemClickListener downloadDirClickListener;
    public final ItemClickListener googleCredsClickListener;
    public SettingViewModel viewModel;
    /**
     * Bits 0 to 2 follow the LiveData local ids used in executeBindings: 0 language, 1 version, 2
     * download folder. onFieldChange never sets 0x10 or 0x20.
     */
    public long dirtyFlags;

    public FragmentSettingBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, null));
    }

    private FragmentSettingBinding(View view, Object[] bindings) {
        // 3 is the number of LiveData slots the binding can observe, matching the local ids 0 to 2
        // registered in executeBindings.
        super(null, view, 3);
        this.languageView = (TextView) bindings[1];
        this.downloadDirView = (TextView) bindings[2];
        this.googleCredsButton = (Button) bindings[3];
        this.versionView = (TextView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        for (int i = 1; i <= 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.setRootTag(view);
        this.languageClickListener = new ItemClickListener(this, 1);
        this.downloadDirClickListener = new ItemClickListener(this, 2);
        this.googleCredsClickListener = new ItemClickListener(this, 3);
        synchronized (this) {
            // 0x20 alone is enough for the first pass because every mask in executeBindings
            // includes it. So all three texts are filled and all three listeners attached.
            this.dirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    /**
     * 1 opens the language list, 2 asks SettingFragment for the folder picker (eventChannel), 3
     * opens the Google credentials form.
     */
    @Override
    public final void onAction(int id) {
        switch (id) {
            case 1:
                Navigation.findNavController(getRoot()).navigate(R.id.languageFragment);
                return;
            case 2:
                if (this.viewModel != null) {
                    this.viewModel.eventChannel.setValue(Boolean.TRUE);
                }
                return;
            // default handles id 3, the only other id a listener is created with, and opens the
            // Google credentials form.
            default:
                Navigation.findNavController(getRoot()).navigate(R.id.googlecredsFragment);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With a null view model, each block registers null for its slot, which drops any earlier
        // observation, and sets its text to null.
        SettingViewModel viewModel = this.viewModel;
        // Example: a language change sets bit 1. flags 0x1 & 0x31 is non-zero, while 0x1 & 0x32
        // and 0x1 & 0x34 are zero, so only the language text is rewritten.
        if ((flags & 0x31L) != 0L) {
            LiveData language = viewModel != null ? viewModel.languageLiveData : null;
            this.updateLiveDataRegistration(0, language);
            TextViewBindingAdapter.setText(this.languageView, language != null ? (String) language.getValue() : null);
        }
        if ((flags & 0x32L) != 0L) {
            LiveData version = viewModel != null ? viewModel.versionLiveData : null;
            this.updateLiveDataRegistration(1, version);
            TextViewBindingAdapter.setText(this.versionView, version != null ? (String) version.getValue() : null);
        }
        if ((flags & 0x34L) != 0L) {
            LiveData downloadDir = viewModel != null ? viewModel.downloadDirLiveData : null;
            this.updateLiveDataRegistration(2, downloadDir);
            Uri uri = downloadDir != null ? (Uri) downloadDir.getValue() : null;
            // The folder is shown as the Uri's string form; a missing Uri or LiveData gives null
            // text.
            TextViewBindingAdapter.setText(this.downloadDirView, uri != null ? uri.toString() : null);
        }
        if ((flags & 0x20L) != 0L) {
            this.languageView.setOnClickListener(this.languageClickListener);
            this.downloadDirView.setOnClickListener(this.downloadDirClickListener);
            this.googleCredsButton.setOnClickListener(this.googleCredsClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-LiveData change (fieldId 0) of slots 0 to 2 counts; returning false tells
        // the framework no rebind is needed. Example: slot 2 sets 1L << 2 = 4, the download folder
        // bit.
        if (fieldId != 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
