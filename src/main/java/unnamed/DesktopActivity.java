package unnamed;

/**
 * Names the desktop (local folder) client binding, as in {@code Marker<DesktopActivity>}.
 */
public interface DesktopActivity {
}
