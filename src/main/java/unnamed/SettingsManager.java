/*
 * Keeps a map of string settings, read from encrypted preferences and refreshed by an
 * authenticated GET to settingsUrl that returns a JSON object. getSettings reloads when
 * refresh_date plus validity_duration days has passed, when either key is missing, or when
 * organizationId differs from the one taken from the user's certificate. Concurrent reloads share
 * one pending CompletableFuture, and the result is merged with the old map, cached and written
 * back to preferences. A failed reload throws NotUpdatedSecureSettingsException carrying the last
 * known map, which getSetting uses as a fallback.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParser;

import cyd.boskoop.auth.LockystarRequestAuthenticator;
import cyd.boskoop.exception.NotUpdatedSecureSettingsException;
import cyd.boskoop.models.UserProfile;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public final class SettingsManager implements SettingsProvider {
   /**
    * Static, so each new instance overwrites the address used by all instances.
    */
   public static String settingsUrl;
   public final PreferencesStore prefsHelper;
   public final IAppKeyManager settingsStore;
   public final UserManagerInterface userProvider;
   public final boolean online = true;
   public final KeyCodec configProvider;
   public final RequestAuthenticator authenticator;
   public Map cache;
   /**
    * SimpleDateFormat is not thread-safe, so every use of it synchronizes on this object.
    */
   public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
   public final Context context;
   public final Object lock = new Object();
   /**
    * The fetch in flight, if any, guarded by the monitor of this so that callers share one load.
    */
   public CompletableFuture pendingLoad = null;

   static {
      String name = SettingsManager.class.getName();
      SecurityUtils.logDebug("Loading class ", name, name);
   }

   public SettingsManager(Context context, PreferencesStore prefsHelper, EventDispatcher2 dispatcher, IAppKeyManager settingsStore, UserManagerInterface userProvider, KeyCodec configProvider, RequestAuthenticator authenticator) {
      this.prefsHelper = prefsHelper;
      this.context = context;
      // Casting prefsHelper requires it to be an EncryptedSharedPrefsHelper, otherwise a
      // ClassCastException is thrown.
      settingsUrl = ((EncryptedSharedPrefsHelper)prefsHelper).decryptPref(context, "defaultLockystarSettingsHome");
      if (settingsUrl == null) {
         settingsUrl = "https://settings.vendor.example";
      }

      this.cache = new HashMap();
      this.settingsStore = settingsStore;
      this.userProvider = userProvider;
      this.configProvider = configProvider;
      this.authenticator = authenticator;
      dispatcher.register(this);
   }

   /**
    * Does nothing when previous is null; otherwise a filtered, remapped copy of previous is built
    * with Collectors.toMap, which throws on duplicate keys or null values, then handed entry by
    * entry to the consumer bound to target.
    */
   public static void mergeSettings(Map target, Map previous) {
      if (previous != null) {
         ((Map) previous.entrySet().stream().filter(new EntryPredicate(20)).collect(Collectors.toMap(new EntryFunction(17), new EntryFunction(18)))).forEach(new SettingsBiConsumer(1, target));
      }
   }

   public final void loadFromCache() {
      synchronized (this.lock) {
         Map stored = ((EncryptedSharedPrefsHelper)this.prefsHelper).getAllDecrypted(this.context);
         // Stored preferences replace the cache only if they hold refresh_date; otherwise the
         // in-memory map is written to preferences instead, which writes nothing when it is empty.
         if (stored.get("refresh_date") != null) {
            this.cache = stored;
         } else if (this.cache != null) {
            this.storeSettings(this.cache);
         }

      }
   }

   /**
    * Returns the settings, reloading them when they are missing, expired or issued for
    * another organization than the one of the user's certificate.
    */
   public final Map getSettings() {
      try {
         // An empty cache triggers a load from preferences; a failure there is only logged, and
         // the checks below then force a reload.
         if (this.cache == null || this.cache.size() == 0) {
            try {
               this.loadFromCache();
            } catch (Exception e) {
               Log.w("wl0", "Error adapting cache", e);
            }
         }

         Map current = this.cache;
         String validity = (String)current.get("validity_duration");
         String refreshDate = (String)current.get("refresh_date");
         boolean mustReload = true;
         if (validity != null && refreshDate != null) {
            boolean expired;
            try {
               int days = Integer.parseInt(validity);
               Date date;
               synchronized (this.dateFormat) {
                  date = this.dateFormat.parse(refreshDate);
               }
               if (date == null) {
                  expired = true;
               } else {
                  GregorianCalendar calendar = new GregorianCalendar();
                  calendar.setTime(date);
                  // Field 5 is Calendar.DATE, so validity counts days: with validity "7", a
                  // refresh stamped seven days and one second ago is expired.
                  calendar.add(5, days);
                  expired = calendar.getTime().before(new Date());
               }
            } catch (Exception e) {
               // A non-numeric validity or an unparseable date counts as expired.
               expired = true;
            }

            if (!expired) {
               UserProfile profile = this.userProvider.getUserProfil();
               String organizationId = (String)current.get("organizationId");
               String certificateOrganizationId = BuildUtils.extractUuid(profile == null ? null : profile.getCertificat());
               // A missing organizationId compares as an empty string, so it matches only an empty
               // certificate id.
               if ((organizationId == null ? "" : organizationId.trim()).equals(certificateOrganizationId.trim())) {
                  mustReload = false;
               } else {
                  Log.d("wl0", "orgId difference trigger activated; settings must be reloaded");
               }
            }
         }

         if (mustReload) {
            try {
               // lock is held through join, so storeSettings and loadFromCache on other threads
               // wait for the load to finish.
               synchronized (this.lock) {
                  CompletableFuture load;
                  synchronized (this) {
                     // A new fetch starts only when none exists or the last has finished;
                     // supplyAsync without an executor runs it on the common ForkJoinPool.
                     if (this.pendingLoad == null || this.pendingLoad.isDone()) {
                        this.pendingLoad = CompletableFuture.supplyAsync(new SettingsSupplier(2, this)).whenComplete(new SettingsBiConsumer(0, this));
                     }
                     load = this.pendingLoad;
                  }

                  Map loaded = (Map)load.join();
                  // The old values are merged into the fresh map before it replaces the cache and
                  // is persisted.
                  mergeSettings(loaded, this.cache);
                  this.cache = loaded;
                  this.storeSettings(loaded);
                  Log.i("wl0", "Secure settings loaded successfully");
               }
            } catch (Exception e) {
               // Any failure, including a CompletionException from join or an error while storing,
               // ends here; the exception carries the cache as it stands, which may be the old
               // map.
               Log.w("wl0", "Failed to load settings, starting retrying process", e);
               Map lastKnown = this.cache;
               String message = e.getMessage();
               NotUpdatedSecureSettingsException notUpdated = new NotUpdatedSecureSettingsException(message);
               notUpdated.settings = lastKnown;
               throw notUpdated;
            }
         }

         Map result = this.cache;
         return (Map)(result == null ? new HashMap() : result);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final String getSetting(String key, String defaultValue) {
      Map settings;
      try {
         settings = this.getSettings();
      } catch (Exception e) {
         // getSettings passes NotUpdatedSecureSettingsException on undeclared; it carries the last known settings
         if (!(e instanceof NotUpdatedSecureSettingsException)) {
            throw e;
         }
         settings = ((NotUpdatedSecureSettingsException) e).settings;
      }

      // Null or empty-string values count as absent: with {"a": ""}, getSetting("a", "x") returns
      // "x".
      if (settings != null && settings.containsKey(key) && settings.get(key) != null && !"".equals(settings.get(key))) {
         return (String)settings.get(key);
      }

      return defaultValue;
   }

   public final Map fetchSettings() throws Exception {
      Log.i("wl0", "Loading Secure settings from the internet");
      if (this.online) {
         HttpURLConnection connection = (HttpURLConnection)(new URL(settingsUrl)).openConnection();
         ((LockystarRequestAuthenticator)this.authenticator).authenticate(connection);
         connection.setRequestMethod("GET");
         InputStream inputStream = connection.getInputStream();
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder = new StringBuilder();

            String line;
            // readLine drops line breaks, so the lines are joined with nothing between them before
            // parsing.
            while((line = reader.readLine()) != null) {
               builder.append(line);
            }

            // Keys come from the top-level JSON object, so a response that is not a JSON object
            // throws here.
            Map settings = (Map) JsonParser.parseString(builder.toString().toString())
               .getAsJsonObject()
               .entrySet()
               .stream()
               .collect(Collectors.toMap(new EntryFunction(19), new ElementFunction(5, this)));
            Date now = new Date();
            synchronized (this.dateFormat) {
               // Stamping the fetch time sets the point from which getSettings measures validity.
               settings.put("refresh_date", this.dateFormat.format(now));
            }
            return settings;
         } finally {
            connection.disconnect();
         }
      } else {
         throw new Exception("Offline, don't try to get settings");
      }
   }

   public final void storeSettings(Map settings) {
      if (settings == null) {
         Log.w("wl0", "settings null, return.");
      } else {
         synchronized (this.lock) {
            // Also replaces the cache; every value must be a String or the cast below throws a
            // ClassCastException.
            this.cache = settings;
            Iterator iterator = settings.entrySet().iterator();

            while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator.next();
               PreferencesStore store = this.prefsHelper;
               String key = (String) entry.getKey();
               String value = (String) entry.getValue();
               EncryptedSharedPrefsHelper helper = (EncryptedSharedPrefsHelper) store;
               helper.putEncrypted(this.context, key, value);
            }

            Log.i("wl0", "Settings stored");
         }
      }
   }

   @MainThreadOnly
   public void onLoginSuccess(ProfileUpdatedEvent event) {
      (new SettingsInitThread(this, 1)).start();
   }

   // Rethrows without wrapping, so checked exceptions pass undeclared
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
