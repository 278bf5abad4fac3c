package androidx.databinding;

/**
 * Per-app component interface of data binding. No layout of this app uses instance binding
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
