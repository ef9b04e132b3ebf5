package com.oblenex.xianglei.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.oblenex.xianglei.data.RecordingEntry

// Renders one recording card that opens the recording by its id when clicked.
class RecordingsItemContent(
  private val items: List<RecordingEntry>,
  private val onOpenRecording: (Long) -> Unit,
) {

  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // index must lie within items, or the list lookup throws.
    val entry = items[index]
    // The click passes the entry's id, not its list index, to onOpenRecording.
    RecordingListCard(
      entry,
      { onOpenRecording(entry.id) },
    )
  }
}
