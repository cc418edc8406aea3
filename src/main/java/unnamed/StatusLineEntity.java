package unnamed;

/**
 * Implementations expose a response body and a status line in addition to HeaderMessage.
 */
public interface StatusLineEntity extends HeaderMessage
{
    ResponseBody getEntity();
    
    ResponseStatus getStatusLine();
}
