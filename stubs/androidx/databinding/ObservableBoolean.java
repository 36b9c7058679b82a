// Stand-in for androidx.databinding:databinding-runtime's ObservableBoolean (not served, and not in
// databinding-common 4.1.3): a boolean holder; nothing in the app observes it.
package androidx.databinding;

import java.io.Serializable;

public class ObservableBoolean implements Serializable {

    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        mValue = value;
    }
}
