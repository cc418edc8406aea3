package unnamed;

/**
 * Implemented by ChooserManager.
 */
public interface ChooserHolder {

}
