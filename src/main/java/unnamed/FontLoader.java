/*
 * Loads a Typeface for a font request and caches it by key. loadFromProvider first checks a
 * 16-entry LRU cache. On a miss it fetches font info and folds the fetch status and the per-font
 * codes into one result code. It builds a Typeface and caches it only when that code is 0. The
 * class also sets up a single-thread executor, a lock and a callback registry as shared static
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final LruCache typefaceCache;
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object lock;
    public static final ArrayHashMap callbackRegistry;

    static {
        typefaceCache = new LruCache(16);
        WorkerThreadFactory threadFactory = new WorkerThreadFactory();
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // At most one worker thread runs. With a core size of 0 and core time-out allowed, that
        // thread stops after 10 seconds idle, and extra tasks wait in the unbounded deque.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        fontExecutor = threadPoolExecutor;
        lock = new Object();
        callbackRegistry = new ArrayHashMap();
    }

    public static FontRequestResult loadFromProvider(String key, Context context, FontRequestSpec fontRequest, int style) {
        int resultCode;
        LruCache lruCache = typefaceCache;
        Typeface typeface = (Typeface) lruCache.get(key);
        if (typeface != null) {
            return new FontRequestResult(typeface);
        }
        try {
            FontFetchResult fetchResult = DrawableUtils.fetchFonts(context, fontRequest);
            int status = fetchResult.status;
            Object fontsObject = fetchResult.value;
            // Result codes: 0 is success, 1 means no fonts, -2 means fetch status 1, -3 means any
            // other fetch status or a negative per-font code, a positive per-font code is passed
            // through, and -1 means the package was not found.
            if (status == 0) {
                FontInfo[] fonts = (FontInfo[]) fontsObject;
                if (fonts == null || fonts.length == 0) {
                    resultCode = 1;
                } else {
                    resultCode = 0;
                    // The first font with a non-zero code decides the result
                    for (FontInfo font : fonts) {
                        int errorCode = font.resultCode;
                        if (errorCode != 0) {
                            if (errorCode < 0) {
                                resultCode = -3;
                            } else {
                                resultCode = errorCode;
                            }
                            break;
                        }
                    }
                }
            } else if (status == 1) {
                resultCode = -2;
            } else {
                resultCode = -3;
            }
            if (resultCode != 0) {
                return new FontRequestResult(resultCode);
            }
            // This line is reached only with status 0 and a non-empty array, so the cast array is
            // the one checked above. A null Typeface gives -3 and caches nothing.
            Typeface created = TypefaceCompat.impl.createFromFontInfo(context, (FontInfo[]) fontsObject, style);
            if (created != null) {
                lruCache.put(key, created);
                return new FontRequestResult(created);
            }
            return new FontRequestResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontRequestResult(-1);
        }
    }
}
