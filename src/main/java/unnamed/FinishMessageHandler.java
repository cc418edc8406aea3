/*
 * Callback for a Handler that handles only messages whose what is 0, treating obj as a
 * QueuedRecord and dismissing it with code 2 if the manager still holds it as primary or
 * secondary.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class FinishMessageHandler implements Handler.Callback {
   public final MessageQueueManager owner;

   public FinishMessageHandler(MessageQueueManager owner) {
      this.owner = owner;
   }

   @Override
   public final boolean handleMessage(Message message) {
      if (message.what != 0) {
         // Other codes are reported as unhandled, so the Handler can process them itself.
         return false;
      } else {
         MessageQueueManager manager = this.owner;
         QueuedRecord record = (QueuedRecord)message.obj;
         // The check and the dismiss both run under the manager's lock so the record cannot be
         // swapped between them; the message counts as handled even when the record is no longer
         // current.
         synchronized(manager.lock) {
            if (manager.primary == record || manager.secondary == record) {
               manager.dismiss(record, 2);
            }

            return true;
         }
      }
   }
}
