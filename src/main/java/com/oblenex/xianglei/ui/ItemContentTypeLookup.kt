/*
 * Maps a list index to its segment, then returns the content-type function's result for it.
 */
package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.TranscriptSegment

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<TranscriptSegment>,
) : (Int) -> Any? {
    override fun invoke(value: Int): Any? {
        return contentType(items[value])
    }
}
