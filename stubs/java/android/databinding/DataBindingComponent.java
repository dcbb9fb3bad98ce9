// Replacement for the data binding runtime (android.databinding), which no registry serves as a jar: written from the generated bindings here.
package android.databinding;

/** Hands binding adapters to bindings; this app sets none. */
public interface DataBindingComponent {
}
