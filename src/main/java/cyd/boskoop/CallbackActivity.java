package cyd.boskoop;

import android.net.Uri;
import android.os.Bundle;

import unnamed.CodeCallbackEvent;
import unnamed.EventDispatcher2;
import unnamed.HiltCallbackActivity;

/**
 * Receives the redirect of a drive sign-in (https://callback.example?code=...) from the browser,
 * hands the whole redirect URI to the waiting login service (CodeCallbackEvent, read by
 * CallBackManager) and closes.
 */
public class CallbackActivity extends HiltCallbackActivity {

    public EventDispatcher2 _eventBus;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri redirect = getIntent().getData();
        if (redirect != null) {
            _eventBus.post(new CodeCallbackEvent(redirect.toString()));
        }
        finish();
    }
}
