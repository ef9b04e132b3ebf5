/*
 * One chat bubble; fromUser tells user questions apart from assistant replies.
 */
package com.oblenex.xianglei.data

data class ChatMessage(
    val id: Long,
    val fromUser: Boolean,
    val text: String
)
