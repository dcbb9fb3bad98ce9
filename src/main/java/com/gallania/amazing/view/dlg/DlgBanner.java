/*
 * Shows a full-window, undimmed banner dialog with an image from a BeanDialogBanner, closes it
 * through a close button, and can open the banner's link in H5PageActivity. The caller sets the
 * banner with setDlgBannerInfo, and initView later reads that field to load the picture. onClick
 * reads the same field to decide whether tapping the picture opens the link.
 */
package com.gallania.amazing.view.dlg;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gallania.amazing.R;
import com.gallania.amazing.bean.BeanDialogBanner;
import com.gallania.amazing.page.activity.H5PageActivity;

import lib.frame.base.BaseFrameDialog;
import lib.frame.module.ui.BindView;
import lib.frame.module.ui.OnClick;
import lib.frame.utils.StringUtils;
import lib.frame.view.widget.WgShapeImageView;

public class DlgBanner extends BaseFrameDialog {
    //图片
    @BindView(R.id.wg_img)
    private WgShapeImageView wgShapeImageView;

    /**
     * Banner data shared by initView and onClick; it stays null until setDlgBannerInfo is called,
     * and both methods then skip their banner work.
     */
    private BeanDialogBanner beanDialogBanner;

    public DlgBanner(@NonNull Context context) {
        super(context);
    }

    public DlgBanner(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DlgBanner(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayout() {
        return R.layout.dlg_banner;
    }

    @Override
    protected void initView() {
        super.initView();
        // Dim amount 0 leaves the screen behind undarkened, and MATCH_PARENT on both sides lets
        // the layout cover the whole window.
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        // The thumb is only loaded here, so the banner must be set before initView runs for the
        // picture to appear; a null banner or empty thumb leaves the image unset.
        if (beanDialogBanner != null && !StringUtils.isEmpty(beanDialogBanner.getThumb())) {
            wgShapeImageView.setUrl(beanDialogBanner.getThumb());
        }
    }

    /**
     * Returns this so the call can be chained on the constructor before the dialog is shown.
     */
    public DlgBanner setDlgBannerInfo(BeanDialogBanner bannerInfo) {
        this.beanDialogBanner = bannerInfo;
        return this;
    }

    @Override
    @OnClick({
            R.id.wg_img,
            R.id.iv_close,
    })
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.wg_img:
                // Only type 1 banners with a non-empty jump URL react to an image tap; for any
                // other banner the tap does nothing and the dialog stays open.
                if (beanDialogBanner != null && beanDialogBanner.getType() == 1 && !StringUtils.isEmpty(beanDialogBanner.getJump_url())) {
                    goToActivity(H5PageActivity.class, beanDialogBanner.getJump_url());
                    dismiss();
                }
                break;
        }
    }
}
