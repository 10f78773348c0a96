package com.face2facelibrary.permission;

/** Called with the permissions once all were granted. */
public interface GrantedListener<T> {
    void permissionSuccess(T granted);
}
