/*
 * Immutable holder for a single int value.
 */
package unnamed;

public final class ResultCode {
   public final int value;

   public ResultCode(int value) {
      this.value = value;
   }
}
