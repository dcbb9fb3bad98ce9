// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class UIHelper {
    /** The extra that goToActivity(Class, String) hands to the page it opens. */
    public static final String EXTRA_DATA = "data";

    private UIHelper() {
    }

    /** An intent for the page, carrying data under EXTRA_DATA. */
    public static Intent pageIntent(Context context, Class<?> page, String data) {
        Intent intent = new Intent(context, page).putExtra(EXTRA_DATA, data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Applies the @BindView fields and @OnClick methods of target (and its super classes) to the views under root. */
    public static void inject(final Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                View view = bind == null ? null : root.findViewById(bind.value() != 0 ? bind.value() : bind.id());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick click = method.getAnnotation(OnClick.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : click.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(v -> {
                            try {
                                method.invoke(target, v);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
        }
    }
}
