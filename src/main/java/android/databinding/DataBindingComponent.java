package android.databinding;

/**
 * The component that binding adapters are read from. With no data binding compiler there are no
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
