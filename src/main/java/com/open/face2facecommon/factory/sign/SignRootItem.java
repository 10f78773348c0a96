package com.open.face2facecommon.factory.sign;

import java.io.Serializable;
import java.util.List;

/** Sign-in tasks: the running one and the others. */
public class SignRootItem implements Serializable {
    public SignResponse inprogress;
    public List<SignResponse> noInprogress;
}
