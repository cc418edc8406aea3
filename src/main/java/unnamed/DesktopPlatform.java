/*
 * Pairs the key name "Desktop" with the DesktopActivity class.
 */
package unnamed;

public final class DesktopPlatform implements KeyClassProvider {
    @Override
    public final String getKeyName() {
        return "Desktop";
    }

    @Override
    public final Class getType() {
        return DesktopActivity.class;
    }
}
