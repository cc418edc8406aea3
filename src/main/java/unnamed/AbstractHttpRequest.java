/*
 * Base for HTTP request objects that hold a URI and an optional explicit protocol version, with
 * each subclass supplying the method name. getRequestLine and toString combine getMethod,
 * getProtocolVersion and getURI. The version is resolved at call time from the explicit field or
 * else from the message parameters.
 */
package unnamed;

import java.net.URI;

import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicRequestLine;
import org.apache.http.params.BasicHttpParams;

public abstract class AbstractHttpRequest extends HttpMessageBase {
    private URI uri;
    private Copyable config;
    private ProtocolVersion version;

    public void releaseConnection() {
        this.reset();
    }

    public void setConfig(final Copyable config) {}

    public Copyable getConfig() {
        return null;
    }

    public abstract String getMethod();

    /**
     * Precedence: a version given to setProtocolVersion, then the "http.protocol.version"
     * parameter, then HttpVersion.d. The params are only read, and must be non-null, when no
     * explicit version is set.
     */
    public ProtocolVersion getProtocolVersion() {
        if(this.version != null) {
            return this.version;
        }
        HttpParams params = this.getParams();
        BuildUtils.checkNotNull(
                params,
                "HTTP parameters"
        );
        // The cast requires getParams to return a BasicHttpParams, or this throws
        // ClassCastException.
        Object protocolVersion = ((BasicHttpParams) params).a.get(
                "http.protocol.version"
        );
        if(protocolVersion == null) {
            return HttpVersion.d;
        }
        return ((ProtocolVersion)protocolVersion);
    }

    public void setProtocolVersion(final ProtocolVersion version) {
        this.version = version;
    }

    public URI getURI() {
        return this.uri;
    }

    public void setURI(final URI uri) {
        this.uri = uri;
    }

    public RequestLine getRequestLine() {
        String method = this.getMethod();
        ProtocolVersion ver = this.getProtocolVersion();
        URI uri = this.getURI();
        String uritext = null;
        if(uri!=null){
            uritext = uri.toASCIIString();
        }
        // A null URI and one whose ASCII form is empty both become "/", so the request line always
        // has a non-empty target.
        if(uritext == null || uritext.isEmpty()){
            uritext = "/";
        }
        return new BasicRequestLine(
                method,
                uritext,
                ver
        );
    }

    public void started() {}

    @Override
    public String toString() {
        // Unlike getRequestLine, a null URI prints here as "null", not "/".
        return this.getMethod() + " " + this.getURI() + " " +
                this.getProtocolVersion();
    }
}
