package unnamed;

/**
 * Implemented by ResourceAppKeyManager.
 */
public interface IAppKeyManager {

}
