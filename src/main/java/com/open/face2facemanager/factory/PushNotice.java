package com.open.face2facemanager.factory;

/** Extras of a push notice, parsed from JSON; the receiver reads none of its fields. */
public class PushNotice {
}
