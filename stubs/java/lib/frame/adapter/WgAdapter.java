// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.adapter;

import android.content.Context;

public abstract class WgAdapter<T> extends AdapterBaseList<T> {
    public WgAdapter(Context context) {
        super(context);
    }
}
