/*
 * Gives the app's list items a common base on ItemBase, passing both constructor forms straight
 * through.
 */
package com.gallania.amazing.base;

import android.content.Context;
import android.util.AttributeSet;

import lib.frame.view.item.ItemBase;

public abstract class BaseItem<T> extends ItemBase<T> {
    public BaseItem(Context context) {
        super(context);
    }

    public BaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
