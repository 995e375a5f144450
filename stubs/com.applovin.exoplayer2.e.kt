// Stand-in for a library internal known only by its minified name.
package com.applovin.exoplayer2.e

class a_2 {
    interface d_2 {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}

class p_2(private val sampleRate: Int) {
    fun a(timeUs: Long): Long = timeUs * sampleRate / 1_000_000
}
