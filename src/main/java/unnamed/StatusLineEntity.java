package unnamed;

import org.apache.http.HttpEntity;

import org.apache.http.HttpMessage;

import org.apache.http.StatusLine;

/**
 * HTTP message that also gives access to its status line and body entity.
 */
public interface StatusLineEntity extends HttpMessage
{
    HttpEntity getEntity();
    
    StatusLine getStatusLine();
}
