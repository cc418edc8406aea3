package digit.apimanagement.interfaces;

/**
 * Names the Nextcloud client binding, as in {@code Marker<Nextcloud>}.
 */
public interface Nextcloud {
}
