package unnamed;

/**
 * Implemented by RegexManager.
 */
public interface RegexProvider {

}
