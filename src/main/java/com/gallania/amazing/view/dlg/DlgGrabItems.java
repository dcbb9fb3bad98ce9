/*
 * Shows a wrap-content dialog docked to the left edge with a grid of exactly 52 grab-record slots
 * and a label with the record count. initView fills every slot with a placeholder whose is_win is
 * -1 and creates the adapter. setInitData later copies incoming records over those slots by index
 * and refreshes the grid. Dismissing the dialog, whether by the tv_go_left button or otherwise,
 * reports back through mCallback with (0, 0) when a callback is set.
 */
package com.gallania.amazing.view.dlg;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.gallania.amazing.R;
import com.gallania.amazing.adapter.AdapterGrabItems;
import com.gallania.amazing.base.mvvm.BaseMvvmDialog;
import com.gallania.amazing.bean.GrabItemsInfo;
import com.gallania.amazing.databinding.DlgGrabItemBinding;

import java.util.ArrayList;
import java.util.List;

import lib.frame.module.ui.BindView;
import lib.frame.module.ui.OnClick;

public class DlgGrabItems extends BaseMvvmDialog<DlgGrabItemBinding> {
    @BindView(R.id.grid_grab)
    private GridView grid_grab;
    @BindView(R.id.tv_size)
    private TextView tv_size;

    private AdapterGrabItems adapterGrabItems;
    /**
     * Fixed list of 52 slots, created in initView; setInitData relies on it and on the adapter
     * already existing, so it must not be called before initView.
     */
    private List<GrabItemsInfo> grabItemsInfos;

    public DlgGrabItems(@NonNull Context context) {
        super(context);
    }

    public DlgGrabItems(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DlgGrabItems(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
    }

    @Override
    protected int getLayout() {
        return R.layout.dlg_grab_item;
    }

    @Override
    protected void initView() {
        super.initView();
        grabItemsInfos = new ArrayList<>();
        // Each slot starts as an empty record marked is_win -1, so the grid always has 52 cells
        // even with fewer real records.
        for (int i = 0; i < 52; i++) {
            GrabItemsInfo grabItemsInfo = new GrabItemsInfo();
            grabItemsInfo.setIs_win(-1);
            grabItemsInfos.add(grabItemsInfo);
        }
        // The adapter starts empty; the 52 slots are only handed to it when setInitData calls
        // upDateList.
        adapterGrabItems = new AdapterGrabItems(mContext, new ArrayList<GrabItemsInfo>());
        grid_grab.setAdapter(adapterGrabItems);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        window.setAttributes(wl);
        // The listener covers every way the dialog closes, including the tv_go_left button, so the
        // caller always hears back with (0, 0).
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCallback != null) {
                    mCallback.callback(0, 0);
                }
            }
        });

    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Exposes this dialog to the data-binding layout as its view model.
        mBinding.setViewModel(this);
    }

    @Override
    @OnClick({
            R.id.tv_go_left,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_left:
                dismiss();
                break;
        }
    }

    /**
     * With 10 records, slots 0 to 9 are replaced and slots 10 to 51 keep their earlier contents.
     * With 60 records, slots 0 to 51 are replaced and records 52 to 59 are dropped. A null list
     * changes nothing, not even the label.
     */
    public void setInitData(List<GrabItemsInfo> grabItemsInfos) {
        if (grabItemsInfos != null) {
            int mySize = this.grabItemsInfos.size();
            int size = grabItemsInfos.size();
            for (int i = 0; i < size; i++) {
                // The index check keeps the slot list at 52 entries, so set never goes past its
                // end.
                if (i < mySize) {
                    this.grabItemsInfos.set(i, grabItemsInfos.get(i));
                }
            }

            adapterGrabItems.upDateList(this.grabItemsInfos);
            // The label uses the full incoming count, so 60 records show 60 even though only 52
            // are drawn.
            tv_size.setText(String.format(mContext.getString(R.string.block_zx_zq_jl_str), grabItemsInfos.size()));
        }
    }
}
