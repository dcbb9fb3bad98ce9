// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.view.item;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lib.frame.module.ui.UIHelper;
import lib.frame.util.ToastUtil;

/**
 * A list row: holds the view from getLayoutView, with its @BindView and @OnClick applied, and shows
 * one T at a time.
 */
public abstract class ItemBase<T> extends FrameLayout implements View.OnClickListener {
    protected T mInfo;
    private Fragment mFragment;

    public ItemBase(Context context) {
        this(context, null, 0);
    }

    public ItemBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(getLayoutView());
        UIHelper.inject(this, this);
    }

    protected abstract View getLayoutView();

    public abstract void setInfo(@NonNull T info);

    /** What the adapter calls: mInfo is set before setInfo runs. */
    public void bindInfo(T info) {
        mInfo = info;
        setInfo(info);
    }

    /** Pages opened from this item are started through that fragment. */
    public ItemBase<T> setFragment(Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    protected void goToActivity(Class<?> page) {
        startActivity(new Intent(getContext(), page));
    }

    protected void goToActivity(Class<?> page, String data) {
        startActivity(UIHelper.pageIntent(getContext(), page, data));
    }

    protected void goToWebUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    protected void showToast(int resId) {
        ToastUtil.show(getContext(), getContext().getString(resId));
    }

    private void startActivity(Intent intent) {
        if (mFragment != null) {
            mFragment.startActivity(intent);
        } else {
            getContext().startActivity(intent);
        }
    }
}
