/*
 * Resolves a Typeface from font info. A ProviderFont is looked up by family name or fetched from a
 * font provider, and a ResourceFont is built by the API-level implementation that the static
 * initializer picks. Provider loads go through FontLoader, which holds a typeface cache keyed by
 * authority and weight, a shared executor, and a lock-guarded registry that joins concurrent async
 * requests for the same key. Results reach the caller's callback through Handler posts, and any
 * non-null typeface reaching the end of fetchTypeface is also stored in cache under
 * createCacheKey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceCompat {
    public static final LruCache cache;
    public static TypefaceCompatImpl impl;

    /**
     * Returns the typeface when it is ready at once, and null when it arrives later through
     * callback or the load failed. setFlag makes the font's own fetchMode and timeoutMs steer
     * loading; without it, a null callback means a blocking load with no timeout and a non-null
     * callback means an async one.
     */
    public static Typeface fetchTypeface(Context context, FontInfo fontInfo, Resources resources, int resId, String styleName, int style, int tWeight, ViewDragCallback callback, boolean setFlag) {
        Typeface typeface;
        LruCache typeFaceCache;
        Object lock;
        String styleUid;
        // Left early when a load for the same font is already pending; the typeface is then null.
        pending: {
            if (fontInfo instanceof ProviderFont) {
                ProviderFont providerFont = (ProviderFont) fontInfo;
                String str = providerFont.family;
                if (str == null || str.isEmpty()) {
                    typeface = null;
                } else {
                    typeface = Typeface.create(str, 0);
                    Typeface typeface2 = Typeface.DEFAULT;
                    // A family name that only yields the default typeface counts as not found, so
                    // the provider is asked instead.
                    if (typeface != null && typeface.equals(Typeface.create(typeface2, 0))) {
                        typeface = null;
                    }
                }
                if (typeface != null) {
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(callback, 22, typeface));
                    }
                    // This early return skips storing the typeface in cache.
                    return typeface;
                }
                int i = 1;
                // i = 1 picks the blocking branch, and i = 0 the async branch with shared
                // callbacks.
                if (!(setFlag ? providerFont.fetchMode == 0 : callback == null)) {
                    i = 0;
                }
                // -1 means wait without a limit; the font's own timeout is used only with setFlag.
                int timeoutMs = setFlag ? providerFont.timeoutMs : -1;
                Handler handler = new Handler(Looper.getMainLooper());
                ProfileInstallerAdapter profileInstallerAdapter = new ProfileInstallerAdapter(21);
                profileInstallerAdapter.target = callback;
                FontRequestSpec fontRequestSpec = providerFont.requestSpec;
                CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(profileInstallerAdapter, 12, handler);
                if (i != 0) {
                    StringBuilder sb = new StringBuilder();
                    Object obj = fontRequestSpec.authority;
                    sb.append((String) obj);
                    sb.append("-");
                    sb.append(tWeight);
                    // The load key is the authority, a dash and the weight, e.g. authority A and
                    // weight 400 give "A-400"; FontLoader's typeface cache and callback registry
                    // both use this key.
                    String sb2 = sb.toString();
                    typeFaceCache = FontLoader.typefaceCache;
                    typeface = (Typeface) typeFaceCache.get(sb2);
                    if (typeface != null) {
                        handler.post(new ActionRunner(profileInstallerAdapter, typeface, 4, false));
                    } else if (timeoutMs == -1) {
                        // Without a timeout, the font is loaded on the calling thread.
                        FontRequestResult fontRequestResult = FontLoader.fontLoadFromProvider(sb2, context, fontRequestSpec, tWeight);
                        callbackDispatcher2.dispatch(fontRequestResult);
                        typeface = fontRequestResult.typeface;
                    } else {
                        FontLoadTask fontLoadTask = new FontLoadTask(sb2, context, fontRequestSpec, tWeight, 0);
                        try {
                            Future future = FontLoader.fontExecutor.submit(fontLoadTask);
                            Object result;
                            try {
                                // With a timeout, the load runs on fontExecutor while this thread
                                // waits. A timeout becomes InterruptedException so it shares the
                                // failure path below, and an exception from the task becomes a
                                // RuntimeException.
                                result = future.get(timeoutMs, TimeUnit.MILLISECONDS);
                            } catch (ExecutionException e) {
                                throw new RuntimeException(e);
                            } catch (InterruptedException e) {
                                throw e;
                            } catch (TimeoutException e) {
                                throw new InterruptedException("timeout");
                            }
                            FontRequestResult fontRequestResult = (FontRequestResult) result;
                            callbackDispatcher2.dispatch(fontRequestResult);
                            typeface = fontRequestResult.typeface;
                        } catch (InterruptedException e3) {
                            Handler handler2 = (Handler) callbackDispatcher2.dispatchHandler;
                            ProfileInstallerAdapter profileInstallerAdapter2 = (ProfileInstallerAdapter) callbackDispatcher2.target;
                            // On interruption or timeout the callback gets -3 through a post to
                            // the dispatcher's handler, and typeface stays null.
                            handler2.post(new ErrorRunnable(profileInstallerAdapter2, -3, 0));
                        }
                    }
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    Object obj2 = fontRequestSpec.authority;
                    sb3.append((String) obj2);
                    sb3.append("-");
                    sb3.append(tWeight);
                    styleUid = sb3.toString();
                    typeFaceCache = FontLoader.typefaceCache;
                    typeface = (Typeface) typeFaceCache.get(styleUid);
                    if (typeface != null) {
                        handler.post(new ActionRunner(profileInstallerAdapter, typeface, 4, false));
                    } else {
                        FontLoadCallback replyCallback = new FontLoadCallback(0, callbackDispatcher2);
                        lock = FontLoader.lock;
                        // Under the lock, a request for a key that is already loading only joins
                        // the waiting list and leaves through break pending with a null typeface,
                        // so only the first request starts a load.
                        synchronized (lock) {
                            SimpleArrayMap map = FontLoader.callbackRegistry;
                            ArrayList list = (ArrayList) map.getOrDefault(styleUid, null);
                            if (list != null) {
                                list.add(replyCallback);
                                break pending;
                            }
                            ArrayList appendedCallback = new ArrayList();
                            appendedCallback.add(replyCallback);
                            map.put(styleUid, appendedCallback);
                        }
                        FontLoadTask fontLoadTask = new FontLoadTask(styleUid, context, fontRequestSpec, tWeight, 1);
                        ThreadPoolExecutor threadPoolExecutor = FontLoader.fontExecutor;
                        FontLoadCallback replyCallback2 = new FontLoadCallback(1, styleUid);
                        // The result is delivered on the current thread's looper, or on the main
                        // looper if this thread has none.
                        Handler currentHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
                        LoadRunnable loadRunnable = new LoadRunnable();
                        loadRunnable.task = fontLoadTask;
                        loadRunnable.callback = replyCallback2;
                        loadRunnable.handler = currentHandler;
                        // typeface stays null here; the font arrives later through the registered
                        // callbacks.
                        threadPoolExecutor.execute(loadRunnable);
                    }
                }
            } else {
                // Resource fonts are built on this thread; the callback gets the typeface through
                // a main-looper post, or -3 directly on this thread.
                Typeface typeface3 = impl.createFromResource(context, (ResourceFont) fontInfo, resources, tWeight);
                if (callback != null) {
                    if (typeface3 != null) {
                        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(callback, 22, typeface3));
                    } else {
                        callback.postStateChanged(-3);
                    }
                }
                typeface = typeface3;
            }
        }
        if (typeface != null) {
            // Only non-null results are cached, so a pending or failed load is tried again on the
            // next call.
            cache.put(createCacheKey(resources, resId, styleName, style, tWeight), typeface);
        }
        return typeface;
    }

    /**
     * Joins the resource's package name and the other values with '-'; e.g. package p, kind s, bit
     * 0, id 5 and timeout 400 give "p-s-0-5-400".
     */
    public static String createCacheKey(Resources resources, int resourceId, String kind, int bit, int timeout) {
        return resources.getResourcePackageName(resourceId) + '-' + kind + '-' + bit + '-' + resourceId + '-' + timeout;
    }

    static {
        // Picks an implementation by SDK level: 29 and up, 28, 26 to 27, and below that the API 24
        // one if its reflection method was found, otherwise the legacy one.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            impl = new TypefaceCompatApi29Impl();
        } else if (sdkInt >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (sdkInt >= 26) {
            impl = new TypefaceCompatApi26Impl();
        } else {
            Method method = TypefaceCompatApi24Impl.reflectionMethod;
            if (method == null) {
                Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (method != null) {
                impl = new TypefaceCompatApi24Impl();
            } else {
                impl = new TypefaceCompatLegacyImpl();
            }
        }
        // cache is created last in the static initializer, after impl has been chosen.
        cache = new LruCache(16);
    }
}
