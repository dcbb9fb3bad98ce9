/*
 * Binds the dlg_grab_item layout by finding a root RelativeLayout and four child views by id and
 * exposing the children as public fields. A DlgGrabItems view model can be set and read back, but
 * executeBindings writes nothing to the views and only clears the dirty bits that invalidateAll
 * and onChangeViewModel set. Instances come from the static inflate overloads or from bind on a
 * view inflated from this layout.
 */
package com.gallania.amazing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallania.amazing.R;
import com.gallania.amazing.view.dlg.DlgGrabItems;

public class DlgGrabItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
     * four ids take slots 1 to 4 and the array needs 5 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final GridView gridGrab;
    @NonNull
    public final LinearLayout linView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvGoLeft;
    @NonNull
    public final TextView tvSize;
    @Nullable
    private DlgGrabItems mViewModel;
    /**
     * Bit 0 means the view model reported a change and bit 1 means a full rebind; it starts at -1,
     * all bits set, until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        DlgGrabItemBinding.sViewsWithIds.put(R.id.lin_view, 1);
        DlgGrabItemBinding.sViewsWithIds.put(R.id.tv_size, 2);
        DlgGrabItemBinding.sViewsWithIds.put(R.id.grid_grab, 3);
        DlgGrabItemBinding.sViewsWithIds.put(R.id.tv_go_left, 4);
    }

    public DlgGrabItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed slots; slot 0 is the one onFieldChange
        // handles.
        super(bindingComponent, root, 1);
        // The indexes read below must match the static block, e.g. tv_size was put at 2, so
        // bindings[2] is cast to TextView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, DlgGrabItemBinding.sIncludes, DlgGrabItemBinding.sViewsWithIds);
        this.gridGrab = (GridView)bindings[3];
        this.linView = (LinearLayout)bindings[1];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Clears the layout tag that bind checked, once the views are mapped.
        this.mboundView0.setTag(null);
        this.tvGoLeft = (TextView)bindings[4];
        this.tvSize = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced by the full-rebind bit.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 36 returns false, telling the caller this layout has no such variable.
        if (36 == variableId) {
            this.setViewModel((DlgGrabItems)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only stores the reference: no observer is registered, no dirty bit set and no rebind
     * requested.
     */
    public void setViewModel(@Nullable DlgGrabItems ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Nullable
    public DlgGrabItems getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        switch(localFieldId) {
        case 0:
            onChangeViewModel = this.onChangeViewModel((DlgGrabItems)object, fieldId);
            break;
        default:
            onChangeViewModel = false;
        }

        return onChangeViewModel;
    }

    private boolean onChangeViewModel(DlgGrabItems ViewModel, int fieldId) {
        boolean isChange = true;
        // Field id 0 marks the whole object changed and sets bit 0; any other field id returns
        // false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else {
            isChange = false;
        }

        return isChange;
    }

    /**
     * Clears the flags under the lock, so hasPendingBindings reports false afterwards.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DlgGrabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgGrabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dlg_grab_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DlgGrabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgGrabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dlg_grab_item, null, false), bindingComponent);
    }

    @NonNull
    public static DlgGrabItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DlgGrabItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Ensures the view was inflated from dlg_grab_item; a view from another layout throws
        // here.
        if (!"layout/dlg_grab_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DlgGrabItemBinding(bindingComponent, view);
        }
    }
}
