/*
 * Draws the message row at a given index of the chat list as a composable, used as the per-item
 * body of a lazy list. The scope argument is never read, and an index outside items makes the list
 * lookup throw. The single fromUser flag picks the alignment, the badge, the bubble color and the
 * text color, so these choices stay consistent.
 */
package com.oblenex.xianglei.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.oblenex.xianglei.data.ChatMessage

// Renders one chat bubble; user messages align to the end, assistant messages start with the badge.
class AiChatItemContent(
  private val items: List<ChatMessage>,
) {

  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val message = items[index]
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = if (message.fromUser) {
        Arrangement.End
      } else {
        Arrangement.Start
      },
      verticalAlignment = Alignment.Top,
    ) {
      if (!message.fromUser) {
        DogBadge(32)
        Spacer(Modifier.width(8.dp))
      }
      // The 0.82 fraction applies to the width left in the row, so in assistant rows it is
      // measured after the badge and spacer.
      Box(
        modifier = Modifier
          .fillMaxWidth(0.82f)
          .clip(MaterialTheme.shapes.medium)
          .background(
            if (message.fromUser) {
              MaterialTheme.colorScheme.primary
            } else {
              MaterialTheme.colorScheme.surface
            },
          )
          .padding(14.dp),
      ) {
        Text(
          message.text,
          color = if (message.fromUser) {
            // Each text color is the on-color that pairs with the bubble background chosen above.
            MaterialTheme.colorScheme.onPrimary
          } else {
            MaterialTheme.colorScheme.onSurface
          },
          style = MaterialTheme.typography.bodyLarge,
        )
      }
    }
  }
}
