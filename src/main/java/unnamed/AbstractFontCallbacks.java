/*
 * Gives empty bodies for the four font-load callbacks, so subclasses override only the events they
 * need.
 */
package unnamed;

public abstract class AbstractFontCallbacks
implements FontLoadCallbacks {
    @Override
    public void onFontLoadEnd() {
    }

    @Override
    public void onFontLoadCancel() {
    }

    @Override
    public void onFontLoaded(FontLoadEvent event) {
    }

    @Override
    public void onFontLoadStart() {
    }
}
