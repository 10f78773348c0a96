package com.open.face2facecommon.factory.integral;

import java.io.Serializable;
import java.util.List;

/** Point rules: system tasks and class tasks. */
public class IntegralRuleBean implements Serializable {
    public List<TaskBean> SYSTEM_TASK;
    public List<TaskBean> CLAZZ_TASK;
}
