/*
 * OPTIONS request that reads the methods a server allows from a response. getAllowedMethods goes
 * through every "Allow" header, splits each value into comma-separated elements with
 * HeaderElementParser, and collects the element names into a set.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.CharArrayBuffer;

public abstract class HttpOptionsRequest
        extends AbstractHttpRequest {

    public final static String METHOD_NAME = "OPTIONS";

    public HttpOptionsRequest(final URI uri) {
        super();
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }

    /**
     * For example, headers "Allow: GET, HEAD" and "Allow: GET" give {GET, HEAD}, because the
     * HashSet drops duplicates. A missing response fails the not-null check.
     */
    public Set<String> getAllowedMethods(final StatusLineEntity response) {
        BuildUtils.checkNotNull(response, "HTTP response");
        final ResponseHeaderIterator it = response.headerIterator("Allow");
        final Set<String> methods = new HashSet<String>();
        // Assumes the response iterator is a ListHeaderIterator; any other kind fails this cast.
        final ListHeaderIterator headers = (ListHeaderIterator) it;

        while (headers.hasNext()) {
            final BasicHeader header = (BasicHeader) headers.nextHeader();
            final String value = header.b;
            final HeaderElementEntry[] elements;
            if (value != null) {
                final BitSet delimiters = HeaderElementParser.TOKEN_DELIMITERS;
                // The header text is copied into a CharArrayBuffer because the parser reads
                // characters from the buffer while the cursor tracks its position.
                final CharArrayBuffer buffer = new CharArrayBuffer(value.length());
                buffer.append(value);
                final ParseCursor cursor = new ParseCursor(value.length());
                final ArrayList<HeaderElementEntry> parsed = new ArrayList<HeaderElementEntry>();
                while (!cursor.atEnd()) {
                    final BasicNameValuePair pair = HeaderElementParser.parseNameValuePair(buffer, cursor);
                    NameValueParam[] params = null;
                    // parameters follow unless the element ended at a comma
                    if (!cursor.atEnd() && buffer.buffer[cursor.pos - 1] != ',') {
                        params = HeaderElementParser.parseParameters(buffer, cursor);
                    }
                    final HeaderElementEntry element = new HeaderElementEntry(pair.a, pair.b, params);
                    // Skips empty elements, such as those produced by ",," or a blank value, so
                    // they do not add an empty method name.
                    if (element.name.isEmpty() && element.value == null) {
                        continue;
                    }
                    parsed.add(element);
                }
                elements = parsed.toArray(new HeaderElementEntry[parsed.size()]);
            } else {
                // A header with no value adds the names from BasicHeader.c in place of parsed
                // elements.
                elements = BasicHeader.c;
            }
            for (final HeaderElementEntry element : elements) {
                methods.add(element.name);
            }
        }
        return methods;
    }

}
