package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a fixed string as a request body.
 */
public final class DeferredValue implements ResponseWriter {
   public final int kind;
   public final String argument;

   public DeferredValue(String argument, int kind) {
      this.kind = kind;
      this.argument = argument;
   }

   @Override
   public void writeTo(OutputStream stream) throws IOException {
      int kind = this.kind;
      String argument = this.argument;
      // Every kind writes the same bytes, encoded with the platform default charset.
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
