// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import lib.frame.utils.StringUtils;

/** An ImageView that loads the image at its url on a worker thread; an empty url clears it. */
public class WgShapeImageView extends ImageView {
    private String url;

    public WgShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
        setImageDrawable(null);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                post(() -> {
                    if (url.equals(WgShapeImageView.this.url)) {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // Not loaded: the view stays empty.
            }
        }).start();
    }
}
