/*
 * Groups runtime permission names that are requested together in one call. Private constructors
 * keep both classes constant-only holders.
 */
package com.face2facelibrary.permission;

import android.Manifest;

/** Runtime permissions asked for together. */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
