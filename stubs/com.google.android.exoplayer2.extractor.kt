// Stand-in for a library internal known only by its minified name.
package com.google.android.exoplayer2.extractor

class BinarySearchSeeker {
    interface SeekTimestampConverter {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}

class FlacStreamMetadata(private val sampleRate: Int) {
    fun getSampleNumber(timeUs: Long): Long = timeUs * sampleRate / 1_000_000
}
