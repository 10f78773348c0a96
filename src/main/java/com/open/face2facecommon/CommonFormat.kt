package com.open.face2facecommon

import java.util.Locale

/** The value with two decimals, e.g. 12.5 gives "12.50". */
fun format2Decimal(value: Float): String = String.format(Locale.US, "%.2f", value)
