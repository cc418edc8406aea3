/*
 * HTTP request built from an okhttp builder: url, method, headers, body and tag are copied in, and
 * newBuilder copies them back out to make a changed request. The URI form of the url is computed
 * on first use and cached in a volatile field.
 */
package unnamed;

import java.net.URI;

public final class HttpRequest {
    public final m00 url;
    public final String method;
    public final hz headers;
    public final tj0 body;
    public final Object tag;
    public volatile hc cacheControl;
    public volatile URI cachedUri;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Request{method=").append(this.method).append(", url=").append(this.url).append(", tag=");
        Object tag = this.tag;
        // A tag that defaulted to the request itself prints as null, so toString does not recurse
        // into itself.
        if (tag == this) {
            tag = null;
        }

        return builder.append(tag).append('}').toString();
    }

    public final com.squareup.okhttp.c newBuilder() {
        com.squareup.okhttp.c builder = new com.squareup.okhttp.c(0);
        builder.a = this.url;
        builder.b = this.method;
        builder.d = this.body;
        builder.e = this.tag;
        builder.c_2 = this.headers.c();
        return builder;
    }

    public final URI getUri() {
        try {
            URI uri = this.cachedUri;
            // Racing threads may each compute the URI; the volatile write makes any result
            // visible, and the last write wins.
            return uri != null ? uri : (this.cachedUri = this.url.m());
        } catch (IllegalStateException ex) {
            ErrorReporter.report(ex.getMessage());
            return null;
        }
    }

    public HttpRequest(com.squareup.okhttp.c builder) {
        super();
        this.url = builder.a;
        this.method = builder.b;
        this.headers = new hz(builder.c_2);
        this.body = builder.d;
        Object tag = builder.e;
        // With no tag supplied, the request becomes its own tag.
        this.tag = tag != null ? tag : this;
    }
}
