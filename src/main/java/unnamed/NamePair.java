/*
 * Holds two strings set once in the constructor; nulls are accepted.
 */
package unnamed;

public final class NamePair {

   public final String first;
   public final String second;

   public NamePair(final String first, final String second) {
      super();
      this.first = first;
      this.second = second;
   }
}
