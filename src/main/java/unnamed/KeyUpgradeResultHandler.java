package unnamed;

import android.content.Context;

import com.lockystar.ariane.R;

import cyd.boskoop.DriveActivity;
import cyd.boskoop.viewmodels.KeyUpgradeViewModel;
import androidx.lifecycle.Observer;

/**
 * kind 0 expects a String message and shows a success popup that cannot be cancelled. Any other
 * kind expects a Boolean and reports a wrong password before offering the password dialog again.
 */
public final class KeyUpgradeResultHandler implements Observer {
   public final int kind;
   public final DriveActivity activity;
   public final KeyUpgradeViewModel viewModel;

   public KeyUpgradeResultHandler(DriveActivity activity, KeyUpgradeViewModel viewModel, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.viewModel = viewModel;
   }

   @Override
   public final void onChanged(Object obj) {
      KeyUpgradeViewModel keyUpgradeViewModel = this.viewModel;
      Context context = this.activity;
      switch(this.kind) {
         case 0:
            String success = (String)obj;
            ViewModelAction confirmAction = new ViewModelAction(keyUpgradeViewModel, 0);
            AlertDialogBuilder popup = new AlertDialogBuilder(context);
            popup.title = context.getString(R.string.key_upgrade_success_title);
            popup.showTitle = true;
            popup.message = success;
            popup.positiveText = context.getString(R.string.ok);
            popup.positiveAction = confirmAction;
            popup.cancelable = false;
            popup.show();
            break;
         default:
            // obj must be a Boolean here, or this cast throws before the dialog opens.
            Boolean returnChange = (Boolean)obj;
            // The wrong password is reported; OK offers the password dialog again.
            AlertDialogBuilder retry = new AlertDialogBuilder(context);
            retry.message = context.getString(R.string.wrong_password);
            retry.positiveText = context.getString(R.string.ok);
            retry.positiveAction = new ViewModelAction(keyUpgradeViewModel, 1);
            retry.show();
      }
   }
}
