// Stand-in for androidx.databinding:databinding-runtime (not served): the component type the
// binding calls pass along. The app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
