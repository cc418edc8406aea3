package unnamed;

/** View model that can be cleared. */
public class ClearableViewModel extends gw0 {

  /** Shared factory instance. */
  public static final ViewModelFactory FACTORY = new ViewModelFactory(1);

  /** Values held by this view model. */
  public final ValueStore valueStore = new ValueStore();

  /** {@inheritDoc} */
  @Override
  public final void onCleared() {
    super.onCleared();
    ValueStore valueStore = this.valueStore;
    // With no live values, the store is emptied in place. Slots up to count are nulled to release
    // their references, and the counters reset.
    if (valueStore.size() <= 0) {
      // Empty the store in place
      int count = valueStore.count;
      Object[] values = valueStore.values;
      for (int i = 0; i < count; i++) {
        values[i] = null;
      }
      valueStore.count = 0;
      valueStore.garbage = false;
      return;
    }
    // Fails on a null first value
    valueStore.valueAt(0).getClass();
    ViewModelCleanup.handleRemaining();
  }
}
