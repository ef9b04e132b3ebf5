/*
 * A function that ignores its argument and always returns null.
 */
package com.oblenex.xianglei.ui

object NullItemKey : (Any?) -> Void? {
    override fun invoke(value: Any?): Void? {
        return null
    }
}
