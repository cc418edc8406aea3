package unnamed;

/**
 * Implemented by TimeService.
 */
public interface TimeSource {

}
