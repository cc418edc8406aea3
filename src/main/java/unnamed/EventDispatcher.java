package unnamed;

/**
 * The CYD file generator. Implemented by CipherEngine (kind 11).
 */
public interface EventDispatcher {

}
