package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.RecordingEntry

// Maps a list index to the content type of the entry at that index.
class TranslationContentType(
  private val contentType: (RecordingEntry) -> Any?,
  private val items: List<RecordingEntry>,
) : Function1<Int, Any?> {

  override fun invoke(index: Int): Any? {
    // Same bounds rule as the key: index must lie within items.
    return contentType(items[index])
  }
}
