package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.RecordingEntry

// Maps a list index to the key of the entry at that index.
class TranslationItemKey(
  private val key: (RecordingEntry) -> Any,
  private val items: List<RecordingEntry>,
) : Function1<Int, Any> {

  override fun invoke(index: Int): Any {
    // index must lie within items, or the list lookup throws.
    return key(items[index])
  }
}
