package com.oblenex.xianglei.ui

import com.oblenex.xianglei.data.ChatMessage

// Maps a list index to the key of the chat message at that index.
class AiChatItemKey(
  private val key: (ChatMessage) -> Any,
  private val items: List<ChatMessage>,
) : Function1<Int, Any> {

  override fun invoke(index: Int): Any {
    // index must lie within items, or the list lookup throws.
    return key(items[index])
  }
}
