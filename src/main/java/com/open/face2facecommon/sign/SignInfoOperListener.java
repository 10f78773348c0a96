package com.open.face2facecommon.sign;

import com.open.face2facecommon.factory.sign.SignUser;

/** What a user does in the signed / unsigned lists. */
public interface SignInfoOperListener {
    void signListItemClick(SignUser signUser);

    void auditLeave(SignUser signUser);

    void addSign(String ids, String names, boolean autoJump);

    void delSign(String ids, String names, boolean autoJump);

    void signFinish(String studentUserId);
}
