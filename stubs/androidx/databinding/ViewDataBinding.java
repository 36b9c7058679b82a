// Stand-in for androidx.databinding:databinding-runtime (not served): the base of the binding
// classes, written from what generated-form bindings need: the views found under a root, a
// rebind posted to the main looper, and included bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    /** The binding of each bound root view (touched on the main thread only). */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    private ViewDataBinding mContainingBinding;
    private boolean mRebindScheduled;
    private boolean mExecuting;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this((DataBindingComponent) bindingComponent, root, localFieldCount);
    }

    public View getRoot() {
        return mRoot;
    }

    /** Writes the pending variable values into the views now. */
    public void executePendingBindings() {
        if (mExecuting) {
            return;
        }
        mRebindScheduled = false;
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Nothing observes a binding here, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Runs executePendingBindings once on the main looper (the outermost binding's, for an included one). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mRebindScheduled) {
            return;
        }
        mRebindScheduled = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // An included binding taken in meanwhile is run by the binding that contains it.
            if (mRebindScheduled && mContainingBinding == null) {
                executePendingBindings();
            }
        });
    }

    /** Marks an included layout's binding as part of this one. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    protected void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            BINDINGS.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BINDINGS.get(view);
    }

    /**
     * Finds the views of a layout under root: a view tagged "layout/name_N" (the root) or "binding_N"
     * goes to index N, a view whose id viewsWithIds maps goes to that index, and an included
     * layout's root (tagged "layout/name_0") gets its own binding at the index includes gives it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : "";
        int index = -1;
        if (tagText.startsWith("layout/") && tagText.lastIndexOf('_') > "layout/".length()) {
            if (!isRoot && includes != null) {
                String name = tagText.substring("layout/".length(), tagText.lastIndexOf('_'));
                for (int i = 0; i < includes.layouts.length; i++) {
                    if (name.equals(includes.layouts[i]) && bindings[includes.indexes[i]] == null) {
                        bindings[includes.indexes[i]] = DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[i]);
                        return;
                    }
                }
            }
            if (isRoot) {
                index = parseIndex(tagText.substring(tagText.lastIndexOf('_') + 1));
            }
        } else if (tagText.startsWith("binding_")) {
            index = parseIndex(tagText.substring("binding_".length()));
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The included layouts of a binding layout: their names, binding indexes and layout ids. */
    public static class IncludedLayouts {
        String[] layouts = new String[0];
        int[] indexes = new int[0];
        int[] layoutIds = new int[0];

        public IncludedLayouts(int bindingCount) {
        }

        /** Adds the layouts included under the view at index (that index itself is not checked). */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts = concat(this.layouts, layouts);
            this.indexes = concat(this.indexes, indexes);
            this.layoutIds = concat(this.layoutIds, layoutIds);
        }

        private static String[] concat(String[] a, String[] b) {
            String[] result = java.util.Arrays.copyOf(a, a.length + b.length);
            System.arraycopy(b, 0, result, a.length, b.length);
            return result;
        }

        private static int[] concat(int[] a, int[] b) {
            int[] result = java.util.Arrays.copyOf(a, a.length + b.length);
            System.arraycopy(b, 0, result, a.length, b.length);
            return result;
        }
    }
}
