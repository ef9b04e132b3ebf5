/*
 * Returns the key function's result for the segment at a given list index.
 */
package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.TranscriptSegment

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<TranscriptSegment>,
) : (Int) -> Any {
    override fun invoke(value: Int): Any {
        return key(items[value])
    }
}
