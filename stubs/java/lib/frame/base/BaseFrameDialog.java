// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import lib.frame.module.ui.UIHelper;

/**
 * A dialog built on create: onPreCreate, the content from getContentView, @BindView and @OnClick
 * applied, then initView.
 */
public abstract class BaseFrameDialog extends Dialog implements View.OnClickListener {
    public interface Callback {
        void callback(int type, Object data);
    }

    protected Context mContext;
    protected Callback mCallback;

    public BaseFrameDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseFrameDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected BaseFrameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    protected abstract int getLayout();

    protected void onPreCreate() {
    }

    protected View getContentView() {
        return getLayoutInflater().inflate(getLayout(), null);
    }

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate();
        setContentView(getContentView());
        UIHelper.inject(this, getWindow().getDecorView());
        initView();
    }

    @Override
    public void onClick(View v) {
    }

    protected void goToActivity(Class<?> page, String data) {
        mContext.startActivity(UIHelper.pageIntent(mContext, page, data));
    }
}
