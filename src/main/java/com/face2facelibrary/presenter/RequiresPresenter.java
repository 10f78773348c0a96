package com.face2facelibrary.presenter;

import com.face2facelibrary.base.MPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the presenter class a screen creates (see PresenterStorage). */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    /** One presenter class (an array only so that callers may write it in braces). */
    Class<? extends MPresenter>[] value();
}
