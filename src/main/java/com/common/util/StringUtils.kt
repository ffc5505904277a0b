/*
 * True for null or zero length; text of only whitespace counts as not empty.
 */
package com.common.util

object StringUtils {
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
