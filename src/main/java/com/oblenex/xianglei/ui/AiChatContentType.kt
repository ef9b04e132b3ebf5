package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.ChatMessage

// Maps a list index to the content type of the chat message at that index.
class AiChatContentType(
  private val contentType: (ChatMessage) -> Any?,
  private val items: List<ChatMessage>,
) : Function1<Int, Any?> {

  override fun invoke(index: Int): Any? {
    // Same bounds rule as the key: index must lie within items.
    return contentType(items[index])
  }
}
