package cyd.boskoop.managers;

import cyd.boskoop.service.CsrService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.OrganizationManagerInterface;
import unnamed.UserManagerInterface;

/**
 * Le gestionnaire d'organisations.
 */
public class OrganizationManager implements OrganizationManagerInterface {

    public final UserManagerInterface userManager;
    public final CsrService csrService;

    public final ExecutorService executor;

    /**
     * Construit une nouvelle instance d'<code>OrganizationManager</code>.
     *
     * @param userManager le gestionnaire d'utilisateurs
     * @param csrService  le service de demande de signature de certificat
     */
    public OrganizationManager(UserManagerInterface userManager, CsrService csrService) {
        this.userManager = userManager;
        this.csrService = csrService;
        this.executor = Executors.newSingleThreadExecutor();
    }
}
