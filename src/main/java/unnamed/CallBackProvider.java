/*
 * Contract CallBackManager fulfils: the callback URI, starting and stopping listening, and waiting
 * for the asynchronous response.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

/**
 * Implemented by CallBackManager.
 */
public interface CallBackProvider {
    String getCallBackUri();
    void startListening();
    String getAsyncResponse() throws InterruptedException, ExecutionException;
    void stopListening();
}
