/*
 * Maps each TimeUnit constant to a short suffix, such as "ms" or "h". The when has no else branch,
 * so it covers all seven enum values.
 */
@file:JvmName("DurationUnitKt")
@file:JvmMultifileClass

package duration.unit

import java.util.concurrent.TimeUnit

/**
 * Returns the short name of this time unit.
 */
@SinceKotlin("1.3")
@UnstableTimeApi
fun TimeUnit.shortName(): String = when (this) {
    TimeUnit.NANOSECONDS -> "ns"
    TimeUnit.MICROSECONDS -> "us"
    TimeUnit.MILLISECONDS -> "ms"
    TimeUnit.SECONDS -> "s"
    TimeUnit.MINUTES -> "m"
    TimeUnit.HOURS -> "h"
    TimeUnit.DAYS -> "d"
}
