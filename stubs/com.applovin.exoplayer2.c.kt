// Stand-in for a library internal known only by its minified name.
package com.applovin.exoplayer2.c

open class i_2 {
    interface a_2 {
        fun releaseOutputBuffer(buffer: i_2?)
    }
}
