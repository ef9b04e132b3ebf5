/*
 * States of a recording session, running from Idle to ReadyToSave, which waits to be saved.
 */
package com.oblenex.xianglei.data

enum class RecordingPhase {
    Idle,
    Recording,
    Paused,
    ReadyToSave
}
