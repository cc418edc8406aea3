/*
 * Cancellable implementation that keeps an integer mode fixed at construction and switches on it
 * when cancel is called.
 */
package unnamed;

public final class CancelHandler implements Cancellable {

    public final int mode;

    public CancelHandler(int mode) { this.mode = mode; }

    
    @Override
    public final boolean cancel() {

	switch (this.mode) {
	    case 0:
		throw null;
	    default:
		throw null;
	}
    }
}
