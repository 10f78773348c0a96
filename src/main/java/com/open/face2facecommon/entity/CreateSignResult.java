package com.open.face2facecommon.entity;

import java.io.Serializable;

/** Answer to creating a sign-in task; the app reads nothing from it. */
public class CreateSignResult implements Serializable {
}
