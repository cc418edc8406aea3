package unnamed;

public class ProviderHolder extends BaseModel {
   /**
    * Each instance gets its own final store, which starts in InitialState.
    */
   public final ValueHolder store = new ValueHolder(new InitialState());
}
