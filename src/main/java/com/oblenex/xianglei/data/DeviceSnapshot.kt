/*
 * Immutable device status where every field has a default, so DeviceSnapshot() describes a
 * complete demo device. Storage used is in megabytes and the total is in gigabytes.
 */
package com.oblenex.xianglei.data

data class DeviceSnapshot(
    val name: String = "L1Pro-00E8",
    val address: String = "AA:A1:C2:01:00:E8",
    val battery: Int = 58,
    val connected: Boolean = true,
    val firmware: String = "v1.0.18",
    val storageUsedMb: Int = 288,
    val storageTotalGb: Int = 16,
    val recordingLength: String = "2 小时",
    val demoMode: Boolean = true
)
