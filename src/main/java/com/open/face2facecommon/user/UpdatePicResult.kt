/*
 * Holds one nullable photoAddress string, which stays null until assigned.
 */
package com.open.face2facecommon.user

class UpdatePicResult {
    var photoAddress: String? = null
}
