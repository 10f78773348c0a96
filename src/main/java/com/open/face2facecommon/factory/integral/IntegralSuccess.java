package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/** Answer to adding points; the app reads nothing from it. */
public class IntegralSuccess implements Serializable {
}
