/*
 * Supplier whose get() returns the boolean fixed at construction, boxed as a Boolean, on every
 * call.
 */
package unnamed;


import java.util.function.Supplier;

public final class BooleanValueSupplier implements Supplier
{
  public final boolean value;
  
  public BooleanValueSupplier(final boolean value) {
    this.value = value;
  }
  
  @Override
  public final Object get() {
    return this.value;
  }
}
