package androidx.databinding;

/**
 * The component that the bindings hand to instance binding adapters; the app's binding adapters
 * are all static, so it asks for none.
 */
public interface DataBindingComponent {
}
