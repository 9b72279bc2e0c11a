package androidx.databinding;

/**
 * The component that the bindings receive; the data-binding compiler would generate it. No
 * binding adapter of the app is an instance method, so it has no members.
 */
public interface DataBindingComponent {
}
