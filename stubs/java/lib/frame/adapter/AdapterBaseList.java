// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.adapter;

import android.content.Context;

public abstract class AdapterBaseList<T> extends AdapterBase<T> {
    public AdapterBaseList(Context context) {
        super(context);
    }
}
