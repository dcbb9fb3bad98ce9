/*
 * Lets a dialog subclass give its content as a data-binding layout. getContentView inflates
 * getLayout() into mBinding, calls bindViewModel, and returns the binding's root.
 */
package com.gallania.amazing.base.mvvm;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import lib.frame.base.BaseFrameDialog;

/** A dialog whose content is the getLayout() layout bound as B (mBinding). */
public abstract class BaseMvvmDialog<B extends ViewDataBinding> extends BaseFrameDialog {
    protected B mBinding;

    public BaseMvvmDialog(Context context) {
        super(context);
    }

    public BaseMvvmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseMvvmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected View getContentView() {
        // Inflated with no parent and not attached, so the root is returned on its own as the
        // dialog's content.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayout(), null, false,
                DataBindingUtil.getDefaultComponent());
        // Runs with mBinding already set and before the root is returned, so subclasses can attach
        // their view model here.
        bindViewModel();
        return mBinding.getRoot();
    }

    protected void bindViewModel() {
    }
}
