/*
 * Map entry with a fixed key and value plus prev and next links for chaining entries in both
 * directions. Equality and hashing use both key and value, and setValue always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
   public final Object key;
   public LinkedEntry prev;
   public LinkedEntry next;
   public final Object value;

   public LinkedEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LinkedEntry)) {
         return false;
      } else {
         LinkedEntry entry = (LinkedEntry)other;
         // Only another LinkedEntry can be equal, not other Map.Entry types; a null key or value
         // here throws a NullPointerException.
         return this.key.equals(entry.key) && this.value.equals(entry.value);
      }
   }

   public Object getKey() {
      return this.key;
   }

   public Object getValue() {
      return this.value;
   }

   public int hashCode() {
      // Same key-XOR-value formula as the Map.Entry hashCode contract, but it needs a non-null key
      // and value.
      return this.key.hashCode() ^ this.value.hashCode();
   }

   public final Object setValue(Object newValue) {
      throw new UnsupportedOperationException("An entry modification is not supported");
   }

   public String toString() {
      return this.key + "=" + this.value;
   }
}
