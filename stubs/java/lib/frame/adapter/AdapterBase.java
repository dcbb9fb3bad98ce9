// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.frame.view.item.ItemBase;

/**
 * A RecyclerView adapter over a list: one item view from createItem per row, handed its row.
 */
public abstract class AdapterBase<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private List<T> list = new ArrayList<>();

    public AdapterBase(Context context) {
        mContext = context;
    }

    protected abstract ItemBase<T> createItem(@NonNull Context context);

    /** Shows this list (kept, not copied) from now on. */
    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBase<T> item = createItem(mContext);
        item.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemBase<T>) holder.itemView).bindInfo(list.get(position));
    }
}
