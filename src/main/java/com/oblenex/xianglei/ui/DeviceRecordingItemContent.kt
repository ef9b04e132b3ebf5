/*
 * Renders the transcript row for the segment at a lazy-list index, and an out-of-range index
 * throws from the list lookup.
 */
package com.oblenex.xianglei.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.oblenex.xianglei.data.TranscriptSegment

class DeviceRecordingItemContent(private val items: List<TranscriptSegment>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val segment = items[index]
        TranscriptRow(segment)
    }
}
