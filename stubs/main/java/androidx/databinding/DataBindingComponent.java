package androidx.databinding;

/**
 * Stand-in for the androidx.databinding.DataBindingComponent that the data-binding compiler
 * generates: the app's layouts use no binding adapter that needs an instance, so it has no
 * members and the bindings are made with null.
 */
public interface DataBindingComponent {
}
