/*
 * Gives list items a data-binding layout and lets each item act as an Observable view model. Every
 * constructor ends in the three-argument one, which also keeps the App. getLayoutView inflates
 * getLayout() into mBinding and returns its root. Property-change callbacks are kept in a plain
 * list that add and remove edit.
 */
package com.gallania.amazing.base.mvvm;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.gallania.amazing.App;
import com.gallania.amazing.base.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list item whose view is the getLayout() layout bound as B (mBinding); the item is the
 * observable view model of that binding.
 */
public abstract class BaseMvvmItem<B extends ViewDataBinding, T> extends BaseItem<T> implements Observable {
    protected B mBinding;
    protected App mApp;
    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    public BaseMvvmItem(Context context) {
        this(context, null);
    }

    public BaseMvvmItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMvvmItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The application context must be an App, or this cast throws ClassCastException.
        mApp = (App) context.getApplicationContext();
    }

    protected abstract int getLayout();

    @Override
    protected View getLayoutView() {
        // This item is passed only as the parent for layout params; attachToRoot is false, so the
        // root is not added here and is returned instead.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayout(), this, false,
                DataBindingUtil.getDefaultComponent());
        return mBinding.getRoot();
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // An ArrayList, so the same callback may be added twice, and remove drops only its first
        // occurrence.
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }
}
