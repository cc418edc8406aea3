package unnamed;

/**
 * The provider type of the component code: every factory of the component implements it. It is a
 * Dagger provider, so the component hands its factories to Dagger's DoubleCheck and SetFactory.
 */
public interface Provider2 extends dagger.internal.Provider<Object> {
}
