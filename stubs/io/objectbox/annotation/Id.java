// Stands in for ObjectBox's io.objectbox.annotation.Id (the native library is not available
// here): a marker only; the generated *_ classes name the id property.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lacks ObjectBox's assignable attribute.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface Id {
}
