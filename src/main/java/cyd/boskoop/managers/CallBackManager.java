/*
 * Passes an authorization code that arrives as an event-bus event to a thread that is blocked
 * waiting for it. startListening creates a fresh future, CodeCallBack completes it with the
 * event's code, and getAsyncResponse blocks until that happens. stopListening drops the future, so
 * later events are ignored. getAsyncResponse needs a future created by startListening.
 */
package cyd.boskoop.managers;

import android.content.Context;
import android.util.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import unnamed.CallBackProvider;
import unnamed.CodeCallbackEvent;
import unnamed.EventDispatcher2;
import unnamed.MainThreadOnly;
import unnamed.SecurityUtils;

public class CallBackManager implements CallBackProvider {
  private final static String TAG = CallBackManager.class.getName();
  static {
    SecurityUtils.logDebug("Loading class ",TAG,TAG);
  }

  /**
   * Volatile because the event thread writes the code while another thread waits and stopListening
   * may clear the field, so each thread must see the latest future.
   */
  private volatile CompletableFuture<String> futureResponse = null;

  private Context _ctx;

  public CallBackManager(@ApplicationContext Context context, EventDispatcher2 eventBus) {
    _ctx = context;
    eventBus.register(this);
  }

  @MainThreadOnly
  public void CodeCallBack(CodeCallbackEvent event) {
    // The field is read once into a local, so a concurrent stopListening cannot null it between
    // the check and complete().
    CompletableFuture<String> future = futureResponse;
    if (future == null) {
      Log.w(TAG, "Ignoring auth callback because no listener is waiting for it");
      return;
    }
    // complete() only takes effect the first time. A second code before the next startListening is
    // dropped.
    future.complete(event.code);
  }

  @Override
  public String getCallBackUri() {
    return "https://callback.example";
  }

  @Override
  public void startListening() {
    futureResponse = new CompletableFuture<>();
  }

  @Override
  public String getAsyncResponse()
      throws InterruptedException, ExecutionException {
    String response = futureResponse.get();
    Log.d(TAG, "Response code acquired from provider");
    return response;
  }
  @Override
  public void stopListening() {
    futureResponse = null;
  }
}
