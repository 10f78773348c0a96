package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/** Grading group settings of synchronous and asynchronous training; handed on whole. */
public class SituationGroupSetting implements Serializable {
}
