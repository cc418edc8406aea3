package cyd.boskoop.bridge;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.lockystar.ariane.R;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;

import unnamed.BridgeBinder;
import unnamed.BridgeCallback;
import unnamed.BridgeExecutor;
import unnamed.CipherEngine;
import unnamed.CompatUtils;
import unnamed.SettingsProvider;

/**
 * Foreground service holding the bridge's MQTT v5 connection for the e-mail it is started with
 * (extra EMAIL_KEY). The broker is the "bridgeUrl" setting, as the app's other remote addresses;
 * the topic is named after the e-mail. Once started and bound (BridgeBinder), it connects on its
 * worker thread, subscribes the manager's router to the topic, then posts the manager's callback.
 */
@AndroidEntryPoint
public class BridgeService extends Service implements GeneratedComponentManagerHolder {
    public static final String TAG = BridgeService.class.getName();

    /**
     * The settings provider (SettingsManager); read on the worker, as reading may load them.
     */
    @Inject
    Provider _secureSettings;

    /**
     * Runs the connection first, then the MQTT actions, one at a time.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public BridgeExecutor executor;

    public CipherEngine client;

    public String topic;

    public BridgeCallback callback;

    public String email;

    public boolean connecting = false;

    public volatile boolean subscribed = false;

    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((BridgeService_GeneratedInjector) generatedComponent()).injectBridgeService(UnsafeCasts.<BridgeService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
        executor = new BridgeExecutor(this);
        getSystemService(NotificationManager.class).createNotificationChannel(CompatUtils.createNotificationChannel());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, CompatUtils.createNotificationBuilder(this)
                .setContentTitle(getString(R.string.bridge_notification))
                .setSmallIcon(R.drawable.logo_lockystar)
                .build());
        synchronized (this) {
            email = intent.getStringExtra("EMAIL_KEY");
        }
        connectIfReady();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BridgeBinder(this);
    }

    /**
     * Registers the manager's callback; it is posted once the topic is subscribed, at once when it
     * already is.
     */
    public final void setCallback(BridgeCallback bridgeCallback) {
        synchronized (this) {
            callback = bridgeCallback;
        }
        bridgeCallback.connection.manager.pendingCallback = bridgeCallback;
        if (subscribed) {
            new Handler(Looper.getMainLooper()).post(bridgeCallback);
        } else {
            connectIfReady();
        }
    }

    /**
     * Connects once both the e-mail (start) and the callback (bind) are known, whatever their
     * order.
     */
    public final synchronized void connectIfReady() {
        if (email == null || callback == null || connecting) {
            return;
        }
        connecting = true;
        worker.execute(this::connect);
    }

    public final void connect() {
        try {
            String url = ((SettingsProvider) _secureSettings.get()).getSetting("bridgeUrl", null);
            topic = topicFor(email);
            client = new CipherEngine(new MqttAsyncClient(url, "boskoop-" + UUID.randomUUID(), new MemoryPersistence()));
            MqttConnectionOptions options = new MqttConnectionOptions();
            options.setCleanStart(true);
            client.mqttClient.connect(options).waitForCompletion();
            BridgeCallback bridgeCallback = callback;
            client.send(topic, bridgeCallback.connection.manager.router, null);
            subscribed = true;
            Log.i(TAG, "Bridge connected to " + url);
            new Handler(Looper.getMainLooper()).post(bridgeCallback);
        } catch (Exception e) {
            Log.e(TAG, "Bridge connection failed", e);
            // The bridge cannot run: it ends as a cancel ends it, so that the next one starts anew.
            BridgeManager manager = callback.connection.manager;
            if (manager.listener != null) {
                new Handler(Looper.getMainLooper()).post(manager.listener::cancel);
            }
        }
    }

    /**
     * The topic of a transfer: the SHA-256 of the e-mail in lower case, as an e-mail may hold
     * characters a topic name may not ('+', '#').
     */
    public static String topicFor(String email) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        StringBuilder name = new StringBuilder("bridge/");
        for (byte b : digest) {
            name.append(String.format("%02x", b));
        }
        return name.toString();
    }

    @Override
    public void onDestroy() {
        worker.execute(() -> {
            if (client != null) {
                try {
                    client.mqttClient.disconnect().waitForCompletion();
                } catch (Exception e) {
                    Log.w(TAG, "Error closing the bridge connection", e);
                }
                try {
                    client.mqttClient.close();
                } catch (Exception e) {
                    Log.w(TAG, "Error closing the bridge connection", e);
                }
            }
        });
        worker.shutdown();
        super.onDestroy();
    }
}
