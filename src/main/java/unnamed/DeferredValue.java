/*
 * Response writer that sends its stored string to an output stream.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.IOException;
import java.io.OutputStream;

public final class DeferredValue implements ResponseWriter {
   public final int kind;
   public final String argument;

   /**
    * The string comes first and the kind second, the reverse of the field order.
    */
   public DeferredValue(String argument, int kind) {
      this.kind = kind;
      this.argument = argument;
   }

   @Override
   public void writeTo(OutputStream stream) throws IOException {
      int kind = this.kind;
      String argument = this.argument;
      // Every case, including the default, writes argument.getBytes() in the platform default
      // charset, so the bytes written do not depend on kind. A null argument throws
      // NullPointerException.
      switch(kind) {
         case 6:
            stream.write(argument.getBytes());
            break;
         case 7:
            stream.write(argument.getBytes());
            break;
         case 8:
            stream.write(argument.getBytes());
            break;
         default:
            stream.write(argument.getBytes());
      }
   }
}
