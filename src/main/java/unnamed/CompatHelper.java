/*
 * Static helpers sit beside a few abstract hooks: Gson map encoding, null-safe equality, an Apache
 * HttpClient set up from JVM proxy properties, permission and edge-effect calls that branch on the
 * API level, recursive file deletion, saving app locales in a small XML file, stack-trace
 * trimming, app-bar elevation animation and simple string scanning. The static methods share no
 * fields. storeAppLocales and readAppLocales are linked only through one private file. The writer
 * overwrites or deletes that file, and the reader deletes it when it yields no locales.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.EdgeEffect;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lockystar.ariane.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.Symbol;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * The class is abstract only for its five instance hooks. Every helper is static and needs no
 * instance.
 */
public abstract class CompatHelper {
   public static final int FLAG_B = 0;
   public static final int FLAG_C = 0;
   public static final int FLAG_E = 0;
   public static final int[] VECTOR_ROOT_ATTRS = new int[]{android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
   public static final int FLAG_F = 0;
   public static final int[] VECTOR_GROUP_ATTRS = new int[]{android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
   public static final int[] VECTOR_PATH_ATTRS = new int[]{android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
   public static final int[] VECTOR_CLIP_PATH_ATTRS = new int[]{android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
   public static final int[] DRAWABLE_ATTRS = new int[]{android.R.attr.drawable};
   public static final int[] ANIMATED_VECTOR_ATTRS = new int[]{android.R.attr.name, android.R.attr.animation};
   public static final int FLAG_G = 0;
   public static final String[] OPENSSL_PROVIDERS = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
   public static final String[] INTERPOLATOR_NAMES = new String[]{"standard", "accelerate", "decelerate", "linear"};
   public static final StateSymbol COMPLETING_ALREADY_SYMBOL = new StateSymbol("COMPLETING_ALREADY", 3);
   public static final int FLAG_H = 0;
   /**
    * COMPLETING_WAITING_SYMBOL and waitingMarker point at the same coroutines object, so a
    * reference comparison against either name gives the same answer.
    */
   public static final Symbol COMPLETING_WAITING_SYMBOL = JobSupportKt.COMPLETING_WAITING_CHILDREN;
   public static final Symbol waitingMarker = COMPLETING_WAITING_SYMBOL;
   public static final StateSymbol COMPLETING_RETRY_SYMBOL = new StateSymbol("COMPLETING_RETRY", 3);
   public static final StateSymbol TOO_LATE_TO_CANCEL_SYMBOL = new StateSymbol("TOO_LATE_TO_CANCEL", 3);
   public static final int FLAG_D = 0;
   public static final StateSymbol SEALED_SYMBOL = new StateSymbol("SEALED", 3);
   /**
    * Each tag is four bytes ending in a zero byte. X and Y have equal contents but are separate
    * arrays, so Arrays.equals treats them as the same and == does not.
    */
   public static final byte[] VERSION_TAG_T = new byte[]{48, 49, 53, 0};
   public static final byte[] VERSION_TAG_U = new byte[]{48, 49, 48, 0};
   public static final byte[] VERSION_TAG_V = new byte[]{48, 48, 57, 0};
   public static final byte[] VERSION_TAG_W = new byte[]{48, 48, 53, 0};
   public static final byte[] VERSION_TAG_X = new byte[]{48, 48, 49, 0};
   public static final byte[] VERSION_TAG_Y = new byte[]{48, 48, 49, 0};
   public static final byte[] VERSION_TAG_Z = new byte[]{48, 48, 50, 0};
   public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

   /**
    * Walks the indices 0 to keys.length - 1 and turns each index into a map key with the function
    * built over keys and into a value with the function built over values. Collectors.toMap throws
    * IllegalStateException if two indices produce the same key. The JSON object follows the map's
    * iteration order, not the order of the arrays.
    */
   public static String toJsonMap(Object[] keys, Object[] values) {
      Map map = IntStream.range(0, keys.length).boxed().collect(Collectors.toMap(new CollectorFunction(0, keys), new CollectorFunction(2, values)));
      Gson gson = new Gson();
      return gson.toJson(map);
   }

   public static String concat(String first, String second, String third) {
      return first + second + third;
   }

   /**
    * Null-safe equality: two nulls are equal, and a null never equals a non-null. Otherwise the
    * first argument's equals decides.
    */
   public static boolean objectsEqual(Object first, Object second) {
      if (first == null) {
         return second == null;
      } else {
         return first.equals(second);
      }
   }

   /**
    * Builds a client with a retry handler allowing 0 retries that never resends requests already
    * sent. It then adds a proxy only when the http.proxyHost system property is set.
    */
   public static HttpClient createHttpClient() {
      HttpClient client = new HttpClient();
      client.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(0, false));

      try {
         String proxyHost = (String)System.getProperties().get("http.proxyHost");
         String proxyPort = (String)System.getProperties().get("http.proxyPort");
         if (proxyHost == null) {
            return client;
         }

         System.out.println("Existing proxy " + proxyHost);
         // A missing or non-numeric http.proxyPort makes parseInt throw before setProxy runs. The
         // catch below then returns the client with no proxy.
         client.getHostConfiguration().setProxy(proxyHost, Integer.parseInt(proxyPort));
         String proxyUser = (String)System.getProperties().get("http.proxyUser");
         String proxyPassword = (String)System.getProperties().get("http.proxyPassword");
         // Credentials apply to any host, realm and scheme. Preemptive mode sends them with the
         // first request instead of waiting for a challenge.
         if (proxyUser != null) {
            System.out.println("Existing proxy " + proxyHost + " with user " + proxyUser);
            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(proxyUser, proxyPassword);
            AuthScope scope = new AuthScope(AuthScope.ANY);
            client.getState().setProxyCredentials(scope, credentials);
            client.getParams().setAuthenticationPreemptive(true);
         }
      } catch (Exception e) {
         System.out.println("was not able to generate custom proxy");
      }

      return client;
   }

   /**
    * Returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). A null permission throws
    * NullPointerException (ErrorReporter.reportError).
    */
   public static int checkPermission(ContextWrapper wrapper, String permission) {
      if (permission != null) {
         // Below API 33, POST_NOTIFICATIONS is not a runtime permission. The answer therefore
         // comes from whether notifications are enabled for the app: enabled gives 0, disabled
         // gives -1.
         if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            int result;
            if (new NotificationHelper(wrapper).manager.areNotificationsEnabled()) {
               result = 0;
            } else {
               result = -1;
            }

            return result;
         }

         // Every other permission is checked for this process's own pid and uid.
         return wrapper.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
      }

      ErrorReporter.reportError("permission must be non-null");
      return 0;
   }

   /**
    * For a plain file, returns true after the delete call. For a directory, returns false if
    * listFiles fails, and otherwise true only when every child's recursive call returned true.
    */
   public static boolean deleteRecursively(File file) {
      if (file.isDirectory()) {
         File[] children = file.listFiles();
         if (children == null) {
            return false;
         }

         int allDeleted = 1;
         File[] remaining = children;

         for(int index = 0; index < remaining.length; ++index) {
            boolean deleted;
            // Once allDeleted drops to 0 it stays 0. The recursive call still runs first, so later
            // children are still processed after one fails.
            if (deleteRecursively(remaining[index]) && allDeleted != 0) {
               deleted = true;
            } else {
               deleted = false;
            }

            allDeleted = deleted ? 1 : 0;
         }

         return allDeleted != 0;
      } else {
         file.delete();
         return true;
      }
   }

   public static float getEdgeDistance(EdgeEffect effect) {
      float distance;
      // getDistance exists from API 31. Older edge effects report no stretch distance, so 0 is
      // returned.
      if (Build.VERSION.SDK_INT >= 31) {
         distance = effect.getDistance();
      } else {
         distance = 0.0F;
      }

      return distance;
   }

   /**
    * Passes the exception to the CoroutineExceptionHandler found in the context. If none is found, or
    * the handler itself throws, it goes to the platform's uncaught exception handling instead.
    */
   public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
      CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
   }

   public static float onEdgePull(EdgeEffect effect, float deltaDistance, float displacement) {
      float consumed;
      // From API 31, onPullDistance returns how much of the pull it consumed. Older versions only
      // have onPull, so the whole deltaDistance counts as consumed.
      if (Build.VERSION.SDK_INT >= 31) {
         consumed = effect.onPullDistance(deltaDistance, displacement);
      } else {
         effect.onPull(deltaDistance, displacement);
         consumed = deltaDistance;
      }

      return consumed;
   }

   /**
    * Parses as a long so values past the int range can be clamped. For example, "3000000000" gives
    * 2147483647 and "-5" gives 0. Text that is null, not a number, or beyond the long range lands
    * in the catch and returns defaultValue.
    */
   public static int parseIntClamped(int defaultValue, String text) {
      try {
         long parsed = Long.parseLong(text);
         if (parsed > 2147483647L) {
            return Integer.MAX_VALUE;
         } else if (parsed < 0L) {
            return 0;
         } else {
            return (int)parsed;
         }
      } catch (NumberFormatException e) {
         return defaultValue;
      }
   }

   public static void storeAppLocales(Context context, String locales) {
      // An empty locale string means nothing to save, so the record file is removed instead of
      // written.
      if (locales.equals("")) {
         context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
         return;
      }

      FileOutputStream stream;
      try {
         // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier record rather than appending
         // to it.
         stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
      } catch (FileNotFoundException e) {
         Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
         return;
      }

      XmlSerializer serializer = Xml.newSerializer();

      try {
         serializer.setOutput(stream, null);
         serializer.startDocument("UTF-8", true);
         // Writes a single locales element whose application_locales attribute holds the whole
         // string unchanged. readAppLocales looks for that element and attribute.
         serializer.startTag(null, "locales");
         serializer.attribute(null, "application_locales", locales);
         serializer.endTag(null, "locales");
         serializer.endDocument();
         Log.d("AppLocalesStorageHelper", "Storing App Locales : app-locales: " + locales + " persisted successfully.");
      } catch (Exception e) {
         Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales: " + locales, e);
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
            }
         }
      }
   }

   public static String readAppLocales(Context context) {
      String locales = "";

      FileInputStream stream;
      try {
         // A missing file is not an error. It returns the empty string without touching storage.
         stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
      } catch (FileNotFoundException e) {
         Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
         return locales;
      }

      try {
         XmlPullParser parser = Xml.newPullParser();
         parser.setInput(stream, "UTF-8");
         // Before the first next() call the depth is 0. The loop stops at the end of the document
         // or at an end tag at or above that depth.
         int outerDepth = parser.getDepth();

         while(true) {
            int type = parser.next();
            if (type == 1 || type == 3 && parser.getDepth() <= outerDepth) {
               break;
            }

            // The next() call only yields start tags, end tags, text and the end of the document.
            // Once end tags, text and the end of the document are excluded, this only sees start
            // tags. The first locales start tag supplies the result.
            if (type != 3 && type != 4 && parser.getName().equals("locales")) {
               locales = parser.getAttributeValue(null, "application_locales");
               break;
            }
         }
      } catch (XmlPullParserException | IOException e) {
         Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
      } finally {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
            }
         }
      }

      if (!locales.isEmpty()) {
         Log.d("AppLocalesStorageHelper", "Reading app Locales : Locales read from file: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file , appLocales: " + locales);
      } else {
         // A record that produces no locales is deleted, so later reads go straight to the
         // file-not-found path.
         context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
      }

      return locales;
   }

   /**
    * Cuts the trace so it begins just after the deepest-indexed frame whose class name equals
    * className.
    */
   public static void trimStackTraceAbove(RuntimeException exception, String className) {
      StackTraceElement[] stackTrace = exception.getStackTrace();
      int length = stackTrace.length;
      int lastIndex = -1;

      // Remember the last frame that belongs to the given class
      for(int index = 0; index < length; ++index) {
         if (className.equals(stackTrace[index].getClassName())) {
            lastIndex = index;
         }
      }

      // Moves from the last matching frame to the first frame kept. With frames A, X, X, B and
      // className X, the last match is at 2, so only B is kept. With no match, -1 becomes 0 and
      // the trace stays whole.
      lastIndex++;
      exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
   }

   /**
    * Builds a three-state animator on elevation, with each animation lasting the
    * app_bar_elevation_anim_duration resource.
    */
   public static void setElevationStateAnimator(AppBarLayout appBarLayout, float liftOnScrollElevation) {
      int duration = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
      StateListAnimator animator = new StateListAnimator();
      // A negative attribute in a state set means that state must be absent. This entry matches an
      // enabled, liftable bar that is not lifted.
      int[] liftableState = new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted};
      animator.addState(liftableState, ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{0.0F}).setDuration((long)duration));
      // States are checked in the order added, and the first match wins. An enabled bar that is
      // not in the liftable-but-unlifted case gets liftOnScrollElevation.
      animator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{liftOnScrollElevation}).setDuration((long)duration));
      // The empty state set matches anything, so it catches disabled bars and drops them to 0 with
      // no animation.
      animator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", new float[]{0.0F}).setDuration(0L));
      appBarLayout.setStateListAnimator(animator);
   }

   public abstract void setExpandedInternal(boolean enabled);

   public abstract InputFilter[] setInputFilters(InputFilter[] filters);

   public abstract View findViewByIdInternal(int id);

   public abstract boolean isAttachedToScreen();

   public abstract void setInteractiveInternal(boolean enabled);

   /**
    * Returns the index of the first character at or after startIndex that appears in indices. If
    * none is found, it returns str.length(). A startIndex at or past the end returns startIndex
    * unchanged.
    */
   public static int indexOfAnyFrom(String str, int startIndex, String indices) {
      int length = str.length();
      int i = startIndex;
      while (i < length) {
         if (indices.indexOf(str.charAt(i)) != -1) {
            return i;
         }
         i++;
      }
      return i;
   }

   /**
    * Only spaces and tabs are skipped. The result is the first other character's index, or
    * text.length() when the rest is all blanks.
    */
   public static int skipWhitespace(int start, String text) {
      int i = start;
      for (; i < text.length(); i++) {
         char ch = text.charAt(i);
         if (ch != ' ' && ch != '\t') {
            break;
         }
      }
      return i;
   }
}
