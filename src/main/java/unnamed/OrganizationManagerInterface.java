package unnamed;

/**
 * Implemented by OrganizationManager.
 */
public interface OrganizationManagerInterface {

}
