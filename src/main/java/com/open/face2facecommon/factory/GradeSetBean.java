package com.open.face2facecommon.factory;

import java.io.Serializable;

/** One manual grade change of a student; the app only names the type. */
public class GradeSetBean implements Serializable {
}
