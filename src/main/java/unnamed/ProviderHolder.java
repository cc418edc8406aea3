package unnamed;

public class ProviderHolder extends androidx.lifecycle.ViewModel {
   /**
    * Each instance gets its own final store of the server address typed, empty at first.
    */
   public final androidx.lifecycle.MutableLiveData store = new androidx.lifecycle.MutableLiveData();
}
