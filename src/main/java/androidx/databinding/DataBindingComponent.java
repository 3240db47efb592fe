package androidx.databinding;

/**
 * The component type DataBindingUtil and the bindings pass around; the app declares no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
