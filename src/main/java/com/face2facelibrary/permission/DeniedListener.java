package com.face2facelibrary.permission;

/**
 * Called when the user refused: the refused permissions, those refused for good, and whether any
 * was refused for good. Answer true when the refusal was handled (no default message then).
 */
public interface DeniedListener<T> {
    boolean permissionFailure(T failurePermissions, T deniedPermissions, boolean isNeverAsk);
}
