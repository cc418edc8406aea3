/*
 * One base class serves four uses, and the meaning of its two Object fields depends on the
 * constructor. They can hold a fragment controller with a cancel signal, a context with a cache of
 * wrapped menu items, or a service host with a registered receiver. parseJsonList also overwrites
 * state with a list and decodes through receiverRegistration as a Gson. Each method casts the
 * fields to the types it expects, so it works only on an instance set up for that use.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class ReceiverHelper {
   public Object state;
   public Object receiverRegistration;

   public ReceiverHelper(androidx.fragment.app.f controller, CancelSignal signal) {
      this.state = controller;
      this.receiverRegistration = signal;
   }

   public abstract void bindJsonElement(Object model, JsonElement element);

   /**
    * Needs receiverRegistration to be a Gson. Each element is decoded to type and handed to
    * bindJsonElement before it is added. An empty array gives an empty list, and any earlier value
    * of state is replaced.
    */
   public List parseJsonList(Class type, JsonArray elements) {
      state = new ArrayList();

      for (JsonElement element : elements) {
         ArrayList models = (ArrayList) state;
         Object model = ((Gson) receiverRegistration).fromJson(element, type);
         bindJsonElement(model, element);
         models.add(model);
      }

      return (List) state;
   }

   public void unregisterReceiver() {
      FileProcessingReceiver receiver = (FileProcessingReceiver) state;
      // The IllegalArgumentException that unregisterReceiver throws for an unknown receiver is
      // swallowed. In every case where a receiver was present, state ends up null.
      if (receiver != null) {
         try {
            ((ServiceHost) receiverRegistration).context.unregisterReceiver(receiver);
         } catch (IllegalArgumentException e) {
         }

         state = null;
      }
   }

   public void removeFragmentCallback() {
      androidx.fragment.app.f controller = (androidx.fragment.app.f)this.state;
      CancelSignal signal = (CancelSignal)this.receiverRegistration;
      HashSet signals = controller.e;
      // Calls the controller's b only when this call removed the signal and thereby left e empty.
      // Removing an absent signal, or leaving others behind, does nothing more.
      if (signals.remove(signal) && signals.isEmpty()) {
         controller.b();
      }
   }

   /**
    * Items that are not ExtendedMenuItem come back unchanged. Each extended item is wrapped once,
    * and later calls return the same wrapper from the lazily created map.
    */
   public MenuItem wrapMenuItem(MenuItem item) {
      if (item instanceof ExtendedMenuItem) {
         ExtendedMenuItem extendedItem = (ExtendedMenuItem)item;
         if (receiverRegistration == null) {
            this.receiverRegistration = new ArrayHashMap();
         }

         item = (MenuItem)((ArrayHashMap) this.receiverRegistration).getOrDefault(extendedItem, null);
         if (item == null) {
            item = new MenuItemWrapper((Context) state, extendedItem);
            ((ArrayHashMap) this.receiverRegistration).put(extendedItem, item);
         }
      }

      return item;
   }

   public abstract List toModelList(JsonArray elements);

   public abstract Object toModel(JsonObject object);

   public abstract IntentFilter createIntentFilter();

   public abstract int getItemViewType();

   public void registerReceiver() {
      // Unregistering first means at most one receiver from this helper is registered. Because
      // that step leaves state null, a fresh FileProcessingReceiver is built on each call.
      unregisterReceiver();
      IntentFilter filter = createIntentFilter();
      // A filter with no actions would never match, so nothing is registered in that case.
      if (filter.countActions() != 0) {
         if (state == null) {
            state = new FileProcessingReceiver(0, this);
         }

         ((ServiceHost) receiverRegistration).context.registerReceiver((FileProcessingReceiver) state, filter);
      }
   }

   public ReceiverHelper(Context context) {
      this.state = context;
   }

   public ReceiverHelper(ServiceHost host) {
      this.receiverRegistration = host;
   }

   public abstract void onUnbind();

   public ReceiverHelper() {
   }
}
