/*
 * Each method picks its behaviour from kind and casts target, and in one branch argument, to the
 * type that branch needs, so one object stands in for many small callbacks. apply passes the
 * target buffer and the given thresholding stream to IOUtils.a. construct builds a gson object
 * constructor from a Class or a Constructor. publish sends a message through the bridge service's
 * handler. onCommitContent turns content committed by an input method into a receiveContent call
 * on the target view. onClick and onClickWithArgument serve the end-icon toggles and the success
 * screen's buttons.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;

import com.google.gson.internal.ConstructorConstructor;

import com.lockystar.ariane.R;

import cyd.boskoop.bridge.BridgeService;
import cyd.boskoop.fragments.recoverAccount.RecoverAccountSuccessFragment;
import cyd.boskoop.viewmodels.RecoverAccountViewModel;

import java.lang.reflect.Constructor;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.eclipse.paho.mqttv5.common.MqttException;

/**
 * Not part of the build. The members and switch branches R8 merged into CallbackDispatcher,
 * ClickAction and DispatchingClickListener that no class of the app builds: lambdas of libraries
 * that bring their own (gson's ConstructorConstructor, commons-io, androidx InputConnectionCompat,
 * the Material end-icon delegates ClearTextEndIconDelegate/DropdownController/PasswordToggleDelegate,
 * which stay out of the build too), the bridge subscription (MqttAction, back into CallbackDispatcher
 * once cyd.boskoop.bridge is built) and branches written for an older RecoverAccountSuccessFragment.
 * Kept as they were decompiled, with the kind and target of the class they come from.
 */
final class MergedLambdaRemnants {
    /**
     * Selects the branch in construct, onClick and onClickWithArgument. A kind with no branch
     * falls to default: the Constructor path in construct, and nothing at all in the click
     * handlers.
     */
    public final int kind;
    /**
     * Cast afresh in each branch, so a target whose type does not match the kind throws
     * ClassCastException on first use, not at construction.
     */
    public final Object target;
    /**
     * Read only by onClickWithArgument kind 4, where it must be the NavController to navigate
     * with.
     */
    public final Object argument;

    MergedLambdaRemnants(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // CallbackDispatcher: IOFunction, ObjectConstructor, MqttAction and OnCommitContentListener.

    @Override
    public final Object apply(Object object) {
        UnsynchronizedByteArrayOutputStream unsynchronizedByteArrayOutputStream = (UnsynchronizedByteArrayOutputStream) this.target;
        ThresholdingOutputStream thresholdingOutputStream = (ThresholdingOutputStream) object;
        return IOUtils.a(unsynchronizedByteArrayOutputStream, thresholdingOutputStream);
    }

    @Override
    public final Object construct() {
        int i = this.kind;
        Object obj = this.target;
        // Only kind 2 treats target as a Class. Every other kind treats it as a Constructor.
        switch (i) {
            case 2:
                Class cls = (Class) obj;
                return ConstructorConstructor.e(cls);
            default:
                Constructor constructor = (Constructor) obj;
                return ConstructorConstructor.s(constructor);
        }
    }

    @Override
    public final void publish(CipherEngine cipherEngine, CallbackDispatcher2 callbackDispatcher2, String str) throws MqttException {
        // The CallbackDispatcher2 parameter is ignored; the handler comes from the one held in
        // target, whose owner must be a BridgeService. An MqttException from send propagates to
        // the caller.
        cipherEngine.send(str, ((BridgeService) ((CallbackDispatcher2) this.target).owner).messageHandler, null);
    }

    public boolean onCommitContent(ProfileInstallerAdapter profileInstallerAdapter, int i, Bundle bundle) {
        InputTextView view = (InputTextView) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 25, when bit 1 of the flags is set, the call on the content must succeed first.
        // If it throws, the commit is refused with false and nothing is inserted.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((ClipContent) profileInstallerAdapter.target).release();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) ((ClipContent) profileInstallerAdapter.target).getContentInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copies the caller's bundle so that adding the content info does not change the
                // caller's own extras.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipContent clipContent = (ClipContent) profileInstallerAdapter.target;
        ClipData clipData = new ClipData(clipContent.getDescription(), new ClipData.Item(clipContent.getUri()));
        ContentInfoBuilder clipboardBuilder;
        // From API 31 the payload is built through CipherEngine. Older levels fill a
        // ClipboardBuilder by hand with the same clip and source 2, so both paths yield equal
        // content.
        if (sdkInt >= 31) {
            clipboardBuilder = new CipherEngine(clipData, 2);
        } else {
            ClipboardBuilder legacyBuilder = new ClipboardBuilder();
            clipboardBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        clipboardBuilder.setLinkUri(clipContent.getLinkUri());
        clipboardBuilder.setExtras(bundle);
        // True only when ViewCache.receiveContent returns null; any returned remainder makes the
        // commit report false.
        return ViewCache.receiveContent(view, clipboardBuilder.build()) == null;
    }

    // ClickAction: the end-icon delegates' clicks and the older success screen.
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 clears the field's text and refreshes the icon. With no EditText attached,
            // the click does nothing.
            case 0:
                ClearTextEndIconDelegate clearTextEndIconDelegate = (ClearTextEndIconDelegate) target;
                EditText editText = clearTextEndIconDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextEndIconDelegate.refreshIconState();
                    return;
                }
                return;
            case 3:
                ((DropdownController) target).toggle();
                return;
            case 6:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) target;
                TextView textView = passwordToggleDelegate.editText;
                if (textView != null) {
                    // The cursor end is kept across the swap and restored only when it is
                    // non-negative, so a cursor at 5 stays at 5.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleDelegate.editText;
                    // Masked only when a PasswordTransformationMethod is set. That case removes
                    // masking, and any other state applies it, so each click flips the field.
                    boolean isMasked = textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod);
                    TextView textView3 = passwordToggleDelegate.editText;
                    if (isMasked) {
                        textView3.setTransformationMethod(null);
                    } else {
                        textView3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshIconState();
                    return;
                }
                return;
            case 8:
                // Kind 8 clears the pending result, hides the success view with INVISIBLE (4),
                // which keeps its layout space, and posts false for successVisible. The postValue
                // calls reach observers later, on the main thread.
                RecoverAccountSuccessFragment recoverAccountSuccessFragment = (RecoverAccountSuccessFragment) target;
                recoverAccountSuccessFragment.viewModel.resultData.postValue(null);
                recoverAccountSuccessFragment.viewModel.pendingResult = null;
                recoverAccountSuccessFragment.binding.successView.setVisibility(4);
                recoverAccountSuccessFragment.viewModel.successVisible.postValue(Boolean.FALSE);
                return;
            default:
                return;
        }
    }

    // DispatchingClickListener: the older success screen.
    public final void onClickWithArgument(View v) {
        switch (this.kind) {
            // Kind 4 navigates first, then resets the recovery state. setValue is used here, so
            // this must run on the main thread, as click handlers do.
            case 4:
                RecoverAccountSuccessFragment recoverAccountSuccessFragment = (RecoverAccountSuccessFragment) this.target;
                NavController controller = (NavController) this.argument;
                controller.navigate(R.id.action_recoverAccountSuccessFragment_to_alreadyAccountFragment, null, null);
                RecoverAccountViewModel recoverAccountViewModel = recoverAccountSuccessFragment.viewModel;
                recoverAccountViewModel.recoveryHelper = null;
                recoverAccountViewModel.recoveryResult.setValue(null);
                recoverAccountSuccessFragment.binding.messageView.setVisibility(4);
                recoverAccountSuccessFragment.viewModel.showSuccess.setValue(Boolean.FALSE);
                return;
            default:
                return;
        }
    }
}
