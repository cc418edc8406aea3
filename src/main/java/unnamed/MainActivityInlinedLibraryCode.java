package unnamed;

import unnamed.FragmentHostManager;
import unnamed.FragmentInstantiator;
import unnamed.FragmentTransactionRecord;

/*
 * NOT COMPILED (out of the build): first-commit code of MainActivity.onCreate that re-implemented
 * androidx FragmentTransaction.add(int, Class, Bundle) and commit() inline (the transaction's
 * fragment factory and class loader checks, doAddOp with operation 1, commitInternal), kept here
 * verbatim. MainActivity now calls the library: beginTransaction(), setReorderingAllowed(true),
 * add(R.id.mainActivityLayout, SampleFragment.class, null), commit().
 */
final class MainActivityInlinedLibraryCode {

    /** MainActivity.onCreate, first start (no saved state): adds SampleFragment. */
    void addSampleFragment() {
							FragmentHostManager fm = getSupportFragmentManager();
							FragmentTransactionRecord transaction = new FragmentTransactionRecord(fm);

							transaction.reorderingAllowed = true;
							FragmentInstantiator fragmentFactory = transaction.fragmentFactory;
							if (fragmentFactory == null) {
								ErrorReporter.reportIllegalState("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()");
								return;
							}
							if (transaction.classLoader == null) {
								ErrorReporter.reportIllegalState("The FragmentManager must be attached to itshost to create a Fragment");
								return;
							}
							// operation 1 adds the fragment to the container
							transaction.doAddOp(
									R.id.mainActivityLayout,
									fragmentFactory.instantiate(SampleFragment.class.getName()),
									null,
									1);
							transaction.commitInternal(false);
    }
}
