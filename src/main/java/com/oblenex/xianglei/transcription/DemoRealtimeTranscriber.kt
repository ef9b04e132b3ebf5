/*
 * Simulates live transcription by replaying a fixed list of phrases as a cold flow. Each phrase
 * arrives first as a partial event and then as its full, final text.
 */
package com.oblenex.xianglei.transcription

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DemoRealtimeTranscriber(
    private val frameDelayMs: Long = 2_400L,
) : RealtimeTranscriber {
    companion object {
        val phrases = listOf(
            "今天先确认录音卡片的首期体验，重点是设备录音和实时转写。",
            "手机保持与录音卡片连接，音频通过蓝牙实时传到 APP。",
            "转写结果会先显示临时文字，稳定后再保存为最终文本。",
            "会议结束后可以一键生成摘要、关键结论和行动项。",
            "翻译功能会保留原文字幕，并在右侧同步显示目标语言。",
            "所有正式录音都可以继续同步到 Odoo 知识库。",
        )
    }

    override fun events(): Flow<TranscriptionEvent> = flow {
        // For each phrase: wait frameDelayMs, emit a partial prefix, wait 500 ms, then emit the
        // whole phrase under the same speaker.
        phrases.forEachIndexed { index, phrase ->
            delay(frameDelayMs)
            emit(
                TranscriptionEvent(
                    text = phrase.take((phrase.length * 0.55f).toInt().coerceAtLeast(4)),
                    isFinal = false,
                    speaker = speakerFor(index),
                ),
            )
            delay(500)
            emit(
                TranscriptionEvent(
                    text = phrase,
                    isFinal = true,
                    speaker = speakerFor(index),
                ),
            )
        }
    }

    private fun speakerFor(index: Int): String {
        // Indexes 2 and 5 go to the second speaker and all the others to the first.
        return if (index % 3 == 2) "说话人 2" else "说话人 1"
    }
}
