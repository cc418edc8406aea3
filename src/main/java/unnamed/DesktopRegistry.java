package unnamed;

/**
 * Implemented by DesktopService.
 */
public interface DesktopRegistry {

}
