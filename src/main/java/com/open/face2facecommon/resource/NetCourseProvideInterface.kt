/*
 * Declares a provider contract whose implementers supply a single removeTab operation.
 */
package com.open.face2facecommon.resource

import com.face2facelibrary.base.IProvider

interface NetCourseProvideInterface : IProvider {
    fun removeTab()
}
