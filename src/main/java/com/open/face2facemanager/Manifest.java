/*
 * Holds the fully qualified name of the app's custom JPush message permission.
 */
package com.open.face2facemanager;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.open.face2facemanager.permission.JPUSH_MESSAGE";
    }
}
