// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.module.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The view with this id (value or id) is put in the field by UIHelper.inject. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default 0;

    int id() default 0;
}
