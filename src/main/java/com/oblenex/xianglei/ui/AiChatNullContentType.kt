package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.ChatMessage

// Default content type for chat list items: every message shares the same (null) type.
object AiChatNullContentType : Function1<ChatMessage, Nothing?> {

  override fun invoke(it: ChatMessage): Nothing? {
    // Null for every message, so all chat items share one content type.
    return null
  }
}
