package androidx.databinding;

/**
 * The app's binding-adapter component, which the data-binding compiler generates; the app's
 * bindings use no adapter instances, so it declares none.
 */
public interface DataBindingComponent {
}
