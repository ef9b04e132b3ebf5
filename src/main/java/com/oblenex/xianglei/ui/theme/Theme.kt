package com.oblenex.xianglei.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColors = lightColorScheme(
    primary = SystemBlue,
    onPrimary = Color.White,
    secondary = SystemGreen,
    tertiary = SystemTeal,
    error = SystemRed,
    background = AppBackground,
    onBackground = AppTextPrimary,
    surface = AppSurface,
    onSurface = AppTextPrimary,
    surfaceVariant = AppSurfaceSecondary,
    surfaceContainer = AppSurface,
    secondaryContainer = AppSurfaceSecondary,
    onSurfaceVariant = AppTextSecondary,
    outlineVariant = AppSeparator,
)

private val DarkColors = darkColorScheme(
    primary = SystemBlueDark,
    onPrimary = Color.White,
    secondary = SystemGreen,
    tertiary = SystemTeal,
    error = SystemRed,
    background = DarkBackground,
    onBackground = DarkTextPrimary,
    surface = DarkSurface,
    onSurface = DarkTextPrimary,
    surfaceVariant = DarkSurfaceSecondary,
    surfaceContainer = DarkSurface,
    secondaryContainer = DarkSurfaceSecondary,
    onSurfaceVariant = DarkTextSecondary,
    outlineVariant = DarkSeparator,
)

@Composable
fun XiangLeiTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
