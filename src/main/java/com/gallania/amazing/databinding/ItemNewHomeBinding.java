/*
 * Binds the item_new_home layout, a ConstraintLayout holding one WgShapeImageView, to an
 * ItemNewHome view model. setViewModel registers the model in observed slot 0, sets dirty bit 0
 * and requests a rebind; a whole-object change reported later through onFieldChange sets the same
 * bit. executeBindings takes and clears the bits under the lock and, if the model bit or the
 * full-rebind bit is set, passes the model's image to MvvmUtil.imageLoader for the image view.
 */
package com.gallania.amazing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallania.amazing.R;
import com.gallania.amazing.base.mvvm.MvvmUtil;
import com.gallania.amazing.view.item.ItemNewHome;

import lib.frame.view.widget.WgShapeImageView;

public class ItemNewHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; both slots are filled from the layout's own tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout itemWawaRoot;
    @NonNull
    public final WgShapeImageView ivImg;
    @Nullable
    private ItemNewHome mViewModel;
    /**
     * Bit 0 means the view model was set or changed, bit 1 means a full rebind; -1 sets every bit
     * until invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemNewHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ItemNewHomeBinding.sIncludes, ItemNewHomeBinding.sViewsWithIds);
        this.itemWawaRoot = (ConstraintLayout)bindings[0];
        this.itemWawaRoot.setTag(null);
        this.ivImg = (WgShapeImageView)bindings[1];
        this.ivImg.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The value 2 alone makes executeBindings load the image, since 2 & 3 is non-zero even
            // without the model bit.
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
        // Id 36 routes to setViewModel, which reports the same id through notifyPropertyChanged;
        // other ids return false.
        if (36 == variableId) {
            this.setViewModel((ItemNewHome)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable ItemNewHome ViewModel) {
        // Moves the slot-0 listener to the new model, so its later changes arrive in onFieldChange
        // with local id 0.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting bit 0 before requestRebind makes the next pass reload the image even if the
            // same model is set again.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Nullable
    public ItemNewHome getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeViewModel;
        switch(localFieldId) {
        case 0:
            onChangeViewModel = this.onChangeViewModel((ItemNewHome)object, fieldId);
            break;
        default:
            onChangeViewModel = false;
        }

        return onChangeViewModel;
    }

    private boolean onChangeViewModel(ItemNewHome ViewModel, int fieldId) {
        boolean isChange = true;
        // Only field id 0, the whole object, dirties the binding; other ids return false and skip
        // the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
        } else {
            isChange = false;
        }

        return isChange;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means a change arriving while the views update
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String image = null;
        ItemNewHome viewModel = this.mViewModel;
        // Mask 3 covers both bits, e.g. setViewModel on a fresh binding leaves 2 | 1 = 3; with a
        // null view model, image stays null and the loader still receives null.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            image = viewModel.getImage();
        }

        if ((dirtyFlags & 3L) != 0L) {
            MvvmUtil.imageLoader(this.ivImg, image);
        }

    }

    @NonNull
    public static ItemNewHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_new_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_new_home, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNewHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_new_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemNewHomeBinding(bindingComponent, view);
        }
    }
}
