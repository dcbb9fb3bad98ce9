// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.view.recyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import lib.frame.adapter.AdapterBase;

/** A list view: a RecyclerView filling this frame, over an AdapterBase whose list it hands out. */
public class WgList<T> extends FrameLayout {
    private final RecyclerView listView;
    private AdapterBase<T> adapter;

    public WgList(Context context) {
        this(context, null);
    }

    public WgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(AdapterBase<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public List<T> getList() {
        return adapter.getList();
    }

    public RecyclerView getListView() {
        return listView;
    }

    public void scrollToPosition(int position) {
        listView.scrollToPosition(position);
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        ((LinearLayoutManager) listView.getLayoutManager()).setStackFromEnd(stackFromEnd);
    }

    /** Lays the rows out in a grid of that many columns. */
    public void initList(int columns) {
        listView.setLayoutManager(new GridLayoutManager(getContext(), columns));
    }

    /** Puts space pixels between the cells of the grid, and around it with includeEdge. */
    public void setGridSpace(final int space, final boolean includeEdge) {
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutManager lm = parent.getLayoutManager();
                int columns = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
                int position = parent.getChildAdapterPosition(view);
                int column = position % columns;
                if (includeEdge) {
                    outRect.left = space - column * space / columns;
                    outRect.right = (column + 1) * space / columns;
                    outRect.top = position < columns ? space : 0;
                    outRect.bottom = space;
                } else {
                    outRect.left = column * space / columns;
                    outRect.right = space - (column + 1) * space / columns;
                    outRect.top = position >= columns ? space : 0;
                }
            }
        });
    }
}
