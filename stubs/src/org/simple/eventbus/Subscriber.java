// Stand-in for AndroidEventBus's @Subscriber: marks a one-parameter method that receives events with the given tag.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String DEFAULT_TAG = "default_tag";

    /**
     * No thread mode, unlike AndroidEventBus.
     */
    String tag() default DEFAULT_TAG;
}
