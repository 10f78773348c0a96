// Stand-in for the project's ActiveAndroid add-on annotation: marks a bean field with the id of
// the TextView that shows it.
package com.activeandroid.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextField {
    int value();
}
