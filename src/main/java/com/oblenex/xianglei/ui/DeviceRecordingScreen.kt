/*
 * Runs a demo recording session on screen: a start, pause or resume, and stop cycle drives live
 * transcription into a scrolling list, then offers to save the text. All session state lives in
 * remembered Compose state inside DeviceRecordingScreen, and the private helpers start,
 * pauseOrResume and requestStop change it only through the setter lambdas they receive. Two
 * effects react to that state. One ticks the clock while the phase is Recording. The other
 * collects transcriber events for each new sessionId. Saving goes through viewModel.saveRecording,
 * after which onSaved is called.
 */
package com.oblenex.xianglei.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.oblenex.xianglei.data.AppViewModel
import com.oblenex.xianglei.data.RecordingPhase
import com.oblenex.xianglei.data.TranscriptSegment
import com.oblenex.xianglei.transcription.DemoRealtimeTranscriber
import com.oblenex.xianglei.transcription.RecordingTimeFormatter
import com.oblenex.xianglei.ui.theme.SystemGreen
import com.oblenex.xianglei.ui.theme.SystemOrange
import com.oblenex.xianglei.ui.theme.SystemPink

import kotlinx.coroutines.delay

@Composable
fun DeviceRecordingScreen(viewModel: AppViewModel, onBack: () -> Unit, onSaved: () -> Unit) {
    // Remembered so the same transcriber instance survives recomposition and is reused by every
    // session started on this screen.
    val transcriber = remember { DemoRealtimeTranscriber() }
    // Phase, elapsed time, partial text and segments are each kept as a holder plus a delegate.
    // The delegate is for reads and writes here; the holder itself is passed to the flow
    // collector.
    val phaseState = remember { mutableStateOf(RecordingPhase.Idle) }
    var phase by phaseState
    // Starts at 0, meaning no session yet. start bumps it by one per new session, so the first
    // real session is 1.
    var sessionId by remember { mutableLongStateOf(0L) }
    val elapsedSecondsState = remember { mutableLongStateOf(0L) }
    var elapsedSeconds by elapsedSecondsState
    val partialTextState = remember { mutableStateOf<String?>(null) }
    var partialText by partialTextState
    val segmentsState = remember { mutableStateOf<List<TranscriptSegment>>(emptyList()) }
    var segments by segmentsState
    var showSaveDialog by remember { mutableStateOf(false) }

    // Ticks the elapsed time once per second while recording.
    LaunchedEffect(phase, sessionId) {
        // The effect is keyed on phase, so every phase change cancels this loop and relaunches it.
        // Resuming after a pause therefore waits a full fresh second before the next tick, and any
        // partial second before the pause is not counted.
        if (phase != RecordingPhase.Recording) return@LaunchedEffect
        while (phase == RecordingPhase.Recording) {
            delay(1000)
            // Rechecked after the delay because the phase may have left Recording while suspended.
            // This guard stops a stray extra second being added in that case.
            if (phase == RecordingPhase.Recording) {
                elapsedSeconds += 1
            }
        }
    }

    // Keyed on sessionId alone, so each new session cancels the previous collection and calls
    // events() afresh. Pausing does not stop collection.
    LaunchedEffect(sessionId) {
        if (sessionId == 0L) return@LaunchedEffect
        // The collector receives the MutableState holders themselves, not snapshots of their
        // values.
        transcriber.events().collect(DeviceRecordingFlowCollector(phaseState, partialTextState, segmentsState, elapsedSecondsState))
    }

    // On confirm, each final segment becomes a "speaker：text" line. A pending partial text is
    // appended as a speaker-1 line, and the null produced when there is none is dropped by
    // filterNotNull. For example, two segments plus partial "abc" give three lines joined by
    // newlines. A blank result is replaced by a fixed fallback message before saving. Confirm
    // leaves the phase at ReadyToSave and hands navigation to onSaved.
    if (showSaveDialog) {
        // Tapping outside acts as Cancel: both return to Idle but keep the transcript on screen
        // until the next start clears it.
        AlertDialog(
            onDismissRequest = { showSaveDialog = false; phase = RecordingPhase.Idle },
            confirmButton = {
                Button(onClick = {
                    val savedText = segments.map { "${it.speaker}：${it.text}" }
                        .plus(partialText?.let { "说话人 1：$it" })
                        .filterNotNull()
                        .joinToString("\n")
                    viewModel.saveRecording(RecordingTimeFormatter.format(elapsedSeconds), savedText.ifBlank { "演示录音没有产生文本。" })
                    showSaveDialog = false
                    onSaved()
                }) { Text("保存") }
            },
            dismissButton = { TextButton(onClick = { showSaveDialog = false; phase = RecordingPhase.Idle }) { Text("取消") } },
            title = { Text("保存录音") },
            text = { Text("是否保存本次录音的转写内容？") },
        )
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 18.dp, vertical = 16.dp),
    ) {
        PageHeader("设备录音", "L1Pro · 实时转写演示", onBack)
        Spacer(Modifier.height(18.dp))

        FlatCard {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                DogBadge(52)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text("L1Pro-00E8", style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        when (phase) {
                            RecordingPhase.Recording -> "正在录音 · 实时转写"
                            RecordingPhase.Paused -> "录音已暂停"
                            RecordingPhase.ReadyToSave -> "录音已结束"
                            RecordingPhase.Idle -> "等待开始"
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Box(
                    Modifier
                        .size(9.dp)
                        .clip(CircleShape)
                        .background(when (phase) {
                            RecordingPhase.Recording -> SystemPink
                            RecordingPhase.Paused -> SystemOrange
                            else -> MaterialTheme.colorScheme.secondary
                        }),
                )
            }
        }

        Spacer(Modifier.height(18.dp))
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The clock shows elapsedSeconds. start resets it to 0 and the tick effect advances it
            // by one while recording.
            Text(RecordingTimeFormatter.format(elapsedSeconds), style = MaterialTheme.typography.displaySmall, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(5.dp))
            Text(
                when (phase) {
                    RecordingPhase.Recording -> "实时转写中"
                    else -> "准备就绪"
                },
                style = MaterialTheme.typography.labelLarge,
                color = if (phase == RecordingPhase.Recording) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(16.dp))
            // The second argument wraps every 120 seconds, so it stays in 0..119. For example, 125
            // elapsed seconds passes 5.
            Waveform(phase == RecordingPhase.Recording, elapsedSeconds % 120)
        }

        Spacer(Modifier.height(14.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The start button appears only in Idle, so starting from the UI always takes the
            // reset branch in start.
            if (phase == RecordingPhase.Idle) {
                Button(onClick = { start(phase, sessionId, { phase = it }, { elapsedSeconds = it }, { segments = it }, { partialText = it }, { sessionId = it }) }, modifier = Modifier.weight(1f).height(50.dp)) { Text("开始录音") }
            } else {
                // Disabled in ReadyToSave, which is the one shown phase where pauseOrResume would
                // leave the phase unchanged.
                FilledTonalButton(onClick = { pauseOrResume(phase, { phase = it }) }, modifier = Modifier.weight(1f).height(50.dp), enabled = phase != RecordingPhase.ReadyToSave) {
                    Icon(if (phase == RecordingPhase.Paused) Icons.Rounded.PlayArrow else Icons.Rounded.Pause, contentDescription = null)
                    Spacer(Modifier.width(7.dp))
                    Text(if (phase == RecordingPhase.Paused) "继续" else "暂停")
                }
                // The current segments and partial text are passed in so requestStop can decide
                // between the save dialog and a silent return to Idle.
                Button(onClick = { requestStop(segments, partialText, { phase = it }, { showSaveDialog = true }) }, modifier = Modifier.weight(1f).height(50.dp), enabled = phase != RecordingPhase.ReadyToSave, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)) {
                    Text("结束")
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        FlatCard(Modifier.weight(1f)) {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("实时转写", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                    StatusPill(if (phase == RecordingPhase.Recording) "LIVE" else "READY", if (phase == RecordingPhase.Recording) SystemPink else SystemGreen)
                }
                Spacer(Modifier.height(12.dp))
                // The placeholder shows only when there are no final segments and no partial text
                // at all. An empty-string partial still counts as content here.
                if (segments.isEmpty() && partialText == null) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            if (phase == RecordingPhase.Recording) "正在等待第一段语音…" else "开始录音后，这里会实时出现转写文字。",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                } else {
                    LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Final segments are keyed by their id, so a row keeps its identity as new
                        // segments are appended.
                        items(segments, key = { it.id }) { segment -> TranscriptRow(segment) }
                        if (partialText != null) {
                            item {
                                // The pending partial is wrapped as a non-final segment with id
                                // -1, and its timestamp is the current elapsed time. That
                                // timestamp moves each second until the text is finalised or
                                // cleared.
                                TranscriptRow(TranscriptSegment(-1, RecordingTimeFormatter.format(elapsedSeconds), "说话人 1", partialText.orEmpty(), isFinal = false))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Moves the screen into Recording. Data is reset only when coming from Idle or ReadyToSave, so
 * starting from Paused would keep the existing transcript and clock.
 */
private fun start(
    phase: RecordingPhase,
    sessionId: Long,
    setPhase: (RecordingPhase) -> Unit,
    setElapsedSeconds: (Long) -> Unit,
    setSegments: (List<TranscriptSegment>) -> Unit,
    setPartialText: (String?) -> Unit,
    setSessionId: (Long) -> Unit,
) {
    // Bumping sessionId restarts the collection effect. That only happens together with clearing
    // the clock, segments and partial text, so a new collection starts from an empty transcript.
    if (phase == RecordingPhase.Idle || phase == RecordingPhase.ReadyToSave) {
        setElapsedSeconds(0)
        setSegments(emptyList())
        setPartialText(null)
        setSessionId(sessionId + 1)
    }
    // This runs for every incoming phase, so it also serves as a resume.
    setPhase(RecordingPhase.Recording)
}

/**
 * Toggles only between Recording and Paused. Idle and ReadyToSave are returned unchanged.
 */
private fun pauseOrResume(phase: RecordingPhase, setPhase: (RecordingPhase) -> Unit) {
    setPhase(when (phase) {
        RecordingPhase.Recording -> RecordingPhase.Paused
        RecordingPhase.Paused -> RecordingPhase.Recording
        else -> phase
    })
}

/**
 * Ends the session. The outcome depends on whether anything was transcribed.
 */
private fun requestStop(
    segments: List<TranscriptSegment>,
    partialText: String?,
    setPhase: (RecordingPhase) -> Unit,
    showSaveDialog: () -> Unit,
) {
    // If nothing was transcribed there is nothing to save, so the screen goes straight back to
    // Idle without a dialog.
    if (segments.isEmpty() && partialText == null) {
        setPhase(RecordingPhase.Idle)
        return
    }
    // ReadyToSave stops the tick loop and disables both control buttons while the dialog is open.
    setPhase(RecordingPhase.ReadyToSave)
    showSaveDialog()
}

/**
 * Draws one transcript line: a round speaker badge, a header with speaker and timestamp, and the
 * text. Non-final segments get the tertiary tint, an extra label and dimmed text.
 */
@Composable
fun TranscriptRow(segment: TranscriptSegment) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Box(
            Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(if (segment.isFinal) MaterialTheme.colorScheme.primary.copy(alpha = 0.10f) else MaterialTheme.colorScheme.tertiary.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            // The badge depends only on the speaker's last character. For example, "说话人 12" shows
            // 2, while "说话人 3" shows 1.
            Text(if (segment.speaker.endsWith("2")) "2" else "1", style = MaterialTheme.typography.labelMedium, color = if (segment.isFinal) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.tertiary)
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(segment.speaker, style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.width(7.dp))
                Text(segment.timestamp, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The extra status label appears only for segments still being recognised, such as
                // the partial row built with isFinal set to false.
                if (!segment.isFinal) {
                    Spacer(Modifier.width(7.dp))
                    Text("识别中", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.tertiary)
                }
            }
            Spacer(Modifier.height(4.dp))
            // Non-final text is drawn at 68% of the normal on-surface alpha, so it reads as
            // provisional next to final lines.
            Text(segment.text, style = MaterialTheme.typography.bodyLarge, color = if (segment.isFinal) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.68f))
        }
    }
}
