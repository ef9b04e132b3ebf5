package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.RecordingEntry

// Default content type for recording list items: every entry shares the same (null) type.
object RecordingsNullContentType : Function1<RecordingEntry, Nothing?> {

  override fun invoke(it: RecordingEntry): Nothing? {
    // Null for every entry, so all recording items share one content type.
    return null
  }
}
