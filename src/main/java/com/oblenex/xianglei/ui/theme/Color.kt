/*
 * Defines shared ARGB color constants in three groups: named accent colors, an App set and a Dark
 * set with matching role names.
 */
package com.oblenex.xianglei.ui.theme

import androidx.compose.ui.graphics.Color

val SystemBlue = Color(0xFF007AFF)
val SystemBlueDark = Color(0xFF0A84FF)
val SystemGreen = Color(0xFF34C759)
val SystemOrange = Color(0xFFFF9500)
val SystemPink = Color(0xFFFF5E77)
val SystemPurple = Color(0xFF8E5AF7)
val SystemTeal = Color(0xFF00A6A6)
val SystemRed = Color(0xFFFF3B30)

val AppBackground = Color(0xFFF5F5F7)
val AppSurface = Color(0xFFFFFFFF)
val AppSurfaceSecondary = Color(0xFFECECF0)
val AppTextPrimary = Color(0xFF111114)
val AppTextSecondary = Color(0xFF6E6E73)
val AppSeparator = Color(0xFFE5E5EA)

/**
 * Each Dark value pairs by suffix with the App value of the same role above it.
 */
val DarkBackground = Color(0xFF000000)
val DarkSurface = Color(0xFF1C1C1E)
val DarkSurfaceSecondary = Color(0xFF2C2C2E)
/**
 * This is the same value as AppBackground.
 */
val DarkTextPrimary = Color(0xFFF5F5F7)
val DarkTextSecondary = Color(0xFFA1A1A6)
val DarkSeparator = Color(0xFF38383A)
