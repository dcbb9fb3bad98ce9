/*
 * Binds one BeanGame as a home-screen tile whose layout reads its values from this view through
 * data binding, including a thumbnail URL sized by a dimension resource. Tapping the tile root
 * needs a logged-in user. With a login, a non-empty jump URL opens either through goToWebUrl or in
 * H5PageActivity, chosen by jump type. Without a login, the user is sent to LoginActivity with a
 * toast.
 */
package com.gallania.amazing.view.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.gallania.amazing.R;
import com.gallania.amazing.base.BaseView;
import com.gallania.amazing.base.mvvm.BaseMvvmItem;
import com.gallania.amazing.bean.BeanGame;
import com.gallania.amazing.databinding.ItemNewHomeBinding;
import com.gallania.amazing.page.activity.H5PageActivity;
import com.gallania.amazing.page.activity.login.LoginActivity;

import lib.frame.module.ui.OnClick;
import lib.frame.utils.StringUtils;

public class ItemNewHome extends BaseMvvmItem<ItemNewHomeBinding, BeanGame> {


    public ItemNewHome(Context context) {
        super(context);
    }

    public ItemNewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemNewHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_new_home;
    }

    @Override
    public void setInfo(@NonNull BeanGame info) {
        // The info argument is not read here; the layout gets its values through this view as the
        // view model. executePendingBindings applies them right away, so a reused tile does not
        // show stale data.
        mBinding.setViewModel(this);
        mBinding.executePendingBindings();

    }

    public String getImage() {
        // A missing mInfo passes an empty thumb to getCosUrl, along with the new_300px dimension
        // converted to whole pixels.
        return BaseView.getCosUrl(mInfo != null ? mInfo.getThumb() : "", getResources().getDimensionPixelOffset(R.dimen.new_300px));
    }


    @Override
    @OnClick({R.id.item_wawa_root,})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_wawa_root:
                // A logged-out tap always goes to the login screen, whatever the game's jump
                // settings.
                if (mApp.isLogin()) {
                    if (mInfo != null && !StringUtils.isEmpty(mInfo.getJump_url())) {
                        // Jump type 2 goes through goToWebUrl; any other type, including 0, opens
                        // the URL in H5PageActivity. An empty URL does nothing.
                        if (mInfo.getJump_type() == 2) {
                            goToWebUrl(mInfo.getJump_url());
                        } else {
                            goToActivity(H5PageActivity.class, mInfo.getJump_url());
                        }
                    }
                } else {
                    goToActivity(LoginActivity.class);
                    showToast(R.string.a_game_login_tip);
                }
                break;
        }
    }
}
