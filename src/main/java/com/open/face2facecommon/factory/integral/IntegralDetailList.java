package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/** A page of point changes; the app reads nothing from it. */
public class IntegralDetailList implements Serializable {
}
