/*
 * Checks TestActivity as a list page: its bar shows the expected title, and each bar tap adds a
 * row numbered from 0 that the list shows on screen.
 */
package com.gallania.amazing.page.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gallania.amazing.R;
import com.gallania.amazing.view.widget.WgActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import lib.frame.view.recyclerView.WgList;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void eachBarTapAppendsANumberedRowAndShowsIt() {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        WgActionBar bar = page.findViewById(R.id.base_list_actionbar);
        assertEquals("测试", bar.getText().toString());

        // performClick sends no touch, so WgActionBar reads its starting touch x of 0 and reports
        // LEFT for both taps.
        bar.performClick();
        bar.performClick();
        // Runs work the taps left on the main looper, so the list and its layout are current
        // before they are read.
        shadowOf(getMainLooper()).idle();

        WgList<String> list = page.findViewById(R.id.base_list_list);
        assertEquals(Arrays.asList("sbsb0", "sbsb1"), list.getList());
        RecyclerView rows = list.getListView();
        // A last visible position of 1 means the second, newest row is on screen.
        assertEquals(1, ((LinearLayoutManager) rows.getLayoutManager()).findLastVisibleItemPosition());
        TextView last = (TextView) ((android.view.ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        assertEquals("sbsb1", last.getText().toString());
    }
}
