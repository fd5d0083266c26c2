package site.leojay.tools.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation that generated an SDK's entry class: which interfaces it serves,
 * through which static methods, and the entry's package and name.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SDKAnnotation {
    Class<?>[] interClasses();

    String[] interInstanceMethodNames();

    String packageName();

    String sdkName();
}
