/*
 * Builds a settings map through the subclass and caches it, exposes subclass-built client
 * information as the request, and reads the raw app settings resource into one string. getSettings
 * is synchronized, and it calls createSettings on any call that finds the field null, then returns
 * the cached map. resolve ignores the context and returns the given id itself, or an empty string
 * for null.
 */
package unnamed;

import android.content.Context;

import com.lockystar.ariane.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public abstract class AppSettingsProvider implements RequestHolder, StringResolver
{
    /**
     * Stays null until getSettings fills it from createSettings.
     */
    public Map settings;

    public final Context context;
    public final Provider resolver;

    public final synchronized Map getSettings()
    {
        if (this.settings == null)
        {
            this.settings = this.createSettings();
        }

        return this.settings;
    }

    public abstract HashMap createSettings();

    /**
     * The client information the token requestor of this drive needs.
     */
    public abstract CallbackDispatcher2 createClientInformation();

    @Override
    public final CallbackDispatcher2 getRequest()
    {
        // No caching here: each call builds new client information, unlike the settings map.
        return this.createClientInformation();
    }

    public AppSettingsProvider(final Context context, final Provider resolver)
    {
        super();

        this.context = context;
        this.resolver = resolver;
    }

    /**
     * Lines are joined with no separator because readLine strips line endings, so "a\nb" becomes
     * "ab"; after an IOException the text read so far is returned, possibly empty.
     */
    public static String readAppSettings(final Context context)
    {
        final StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;

        InputStream input = null;

        try
        {
            input = context.getResources().openRawResource(R.raw.appsettings);

            reader = new BufferedReader(new InputStreamReader(input));

            String line;

            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        } catch (final IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // A failure while closing is only printed, and the text already collected is still
            // returned.
            try
            {
                if (reader != null)
                {
                    reader.close();
                }

                if (input != null)
                {
                    input.close();
                }
            } catch (final IOException e)
            {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    @Override
    public String resolve(final Context context, final String stringId)
    {
        String result;

        // For example "title" resolves to "title" and null resolves to "".
        if (stringId != null)
        {
            result = stringId;
        } else
        {
            result = "";
        }

        return result;
    }
}
