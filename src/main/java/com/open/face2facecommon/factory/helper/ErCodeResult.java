package com.open.face2facecommon.factory.helper;

import java.io.Serializable;

/** The class report's QR code; the app reads nothing from it. */
public class ErCodeResult implements Serializable {
}
