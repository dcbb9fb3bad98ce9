// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.view.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

/** The support RecyclerView, vertical, that reports onLoadMore when it is scrolled down to its end. */
public class RecyclerView extends android.support.v7.widget.RecyclerView {
    public interface OnRecyclerViewListener {
        void onLoadMore();
    }

    private OnRecyclerViewListener listener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && listener != null) {
            listener.onLoadMore();
        }
    }
}
