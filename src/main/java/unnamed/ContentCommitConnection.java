/*
 * Wraps an InputConnection so that content committed through it is offered to a CallbackDispatcher
 * first. The wrapped connection gets it only when the listener declines.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper
{
    public final CallbackDispatcher commitListener;
    
    public ContentCommitConnection(final InputConnection inputConnection, final CallbackDispatcher commitListener) {
        super(inputConnection, false);
        this.commitListener = commitListener;
    }
    
    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, final int flags, final Bundle bundle) {
        // Info is wrapped only on API 25 and above and only when non-null. Otherwise the listener
        // receives null while flags and bundle still pass through.
        final ProfileInstallerAdapter content = inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ? new ProfileInstallerAdapter(4, new ContentInfoHolder(inputContentInfo)) : null;
        // A true return means the listener consumed the content, so the wrapped connection never
        // sees it.
        if (this.commitListener.onCommitContent(content, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
