package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.RecordingEntry

// Default content type for translation list items: every entry shares the same (null) type.
object TranslationNullContentType : Function1<RecordingEntry, Nothing?> {

  override fun invoke(it: RecordingEntry): Nothing? {
    // Null for every entry, so all translation items share one content type.
    return null
  }
}
