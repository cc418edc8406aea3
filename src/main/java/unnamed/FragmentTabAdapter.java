/*
 * Adds nothing to ReceiverHelper beyond passing the activity and cancel signal to it.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentTabAdapter extends ReceiverHelper {
   public FragmentTabAdapter(FragmentActivity activity, CancelSignal signal) {
      super(activity, signal);
   }
}
