/*
 * Opens DlgGrabItems on a bare Robolectric activity and drives it as a user would. It feeds three
 * records, then reads the grid's adapter to check that the records take the first slots and that
 * the rest stay empty. It checks each cell's background colour and the count label, then checks
 * that a null list changes neither. Last, it taps the close view and checks that the dialog is
 * gone and that the callback got type 0 and data 0.
 */
package com.gallania.amazing.view.dlg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gallania.amazing.R;
import com.gallania.amazing.bean.GrabItemsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DlgGrabItemsTest {
    /**
     * A record with only is_win set; 1 and 0 are the win and lose values the colour checks expect.
     */
    private static GrabItemsInfo record(int isWin) {
        GrabItemsInfo info = new GrabItemsInfo();
        info.setIs_win(isWin);
        return info;
    }

    /**
     * Builds the cell without a recycled view and reads its background colour; the cast fails
     * unless the background is a plain ColorDrawable.
     */
    private static int colour(ListAdapter adapter, int position, GridView grid) {
        return ((ColorDrawable) adapter.getView(position, null, grid).getBackground()).getColor();
    }

    @Test
    public void recordsFillTheSlotsFromTheFrontAndClosingCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlgGrabItems dialog = new DlgGrabItems(activity);
        // The lambda can only capture effectively final locals, so it writes type and data into
        // this array.
        Object[] called = new Object[2];
        dialog.setCallback((type, data) -> {
            called[0] = type;
            called[1] = data;
        });
        // show comes first, so the dialog is created and its views exist before the data is set.
        dialog.show();
        dialog.setInitData(Arrays.asList(record(1), record(0), record(1)));

        GridView grid = dialog.findViewById(R.id.grid_grab);
        ListAdapter cells = grid.getAdapter();
        // With 3 records the count is still 52, so the slot count is fixed. Record i fills slot i,
        // and slot 3 is an empty slot with is_win -1.
        assertEquals(52, cells.getCount());
        int[] wins = new int[4];
        for (int i = 0; i < 4; i++) {
            wins[i] = ((GrabItemsInfo) cells.getItem(i)).getIs_win();
        }
        assertArrayEquals(new int[]{1, 0, 1, -1}, wins);
        assertEquals(activity.getColor(R.color.grab_win), colour(cells, 0, grid));
        assertEquals(activity.getColor(R.color.grab_lose), colour(cells, 1, grid));
        assertEquals(activity.getColor(R.color.grab_empty), colour(cells, 3, grid));
        TextView size = dialog.findViewById(R.id.tv_size);
        // The label is formatted with the record count 3, not with the 52 slots.
        String shown = String.format(activity.getString(R.string.block_zx_zq_jl_str), 3);
        assertEquals(shown, size.getText().toString());

        // A null list must leave the cells and the label as they were.
        dialog.setInitData(null);
        assertEquals(52, cells.getCount());
        assertEquals(shown, size.getText().toString());

        dialog.findViewById(R.id.tv_go_left).performClick();
        // Runs whatever the click posted to the main looper, so the dismissal and the callback
        // happen before the asserts.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The type and data were boxed to Integer, and assertArrayEquals compares them with
        // equals.
        assertArrayEquals(new Object[]{0, 0}, called);
    }
}
