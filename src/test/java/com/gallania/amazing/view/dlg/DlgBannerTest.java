/*
 * Robolectric tests of DlgBanner. A banner bean is built from JSON with a given type, shown over a
 * bare activity, and tapped. A type 1 banner opens its jump url in H5PageActivity and closes;
 * other types ignore image taps and close only from the close button.
 */
package com.gallania.amazing.view.dlg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gallania.amazing.R;
import com.gallania.amazing.bean.BeanDialogBanner;
import com.gallania.amazing.page.activity.H5PageActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.frame.module.ui.UIHelper;
import lib.frame.view.widget.WgShapeImageView;

@RunWith(RobolectricTestRunner.class)
public class DlgBannerTest {
    /**
     * A bare Activity is enough to host the dialog and to record the activities it starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private DlgBanner show(int type) {
        // Built through Gson because BeanDialogBanner has no setters; only type changes between
        // tests.
        BeanDialogBanner banner = new Gson().fromJson("{\"thumb\":\"http://127.0.0.1:9/banner.png\",\"type\":" + type
                + ",\"jump_url\":\"http://h5.test/event\"}", BeanDialogBanner.class);
        DlgBanner dialog = new DlgBanner(activity).setDlgBannerInfo(banner);
        dialog.show();
        // Runs work the dialog queued on the main looper, so its views are filled before the test
        // reads them.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tapOnTypeOneBannerOpensItsPageAndCloses() {
        DlgBanner dialog = show(1);
        WgShapeImageView image = dialog.findViewById(R.id.wg_img);
        assertEquals("http://127.0.0.1:9/banner.png", image.getUrl());

        image.performClick();
        // The jump url travels in the UIHelper.EXTRA_DATA extra, which H5PageActivity reads.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.test/event", next.getStringExtra(UIHelper.EXTRA_DATA));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherTypesStayOpenUntilClosed() {
        DlgBanner dialog = show(2);
        dialog.findViewById(R.id.wg_img).performClick();
        // With type 2 a tap on the image starts nothing, and the dialog stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // The close button dismisses the dialog whatever the banner type.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
