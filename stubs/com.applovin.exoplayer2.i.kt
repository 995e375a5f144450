// Stand-in for a library internal known only by its minified name.
package com.applovin.exoplayer2.i

import com.applovin.exoplayer2.c.i_2

class k_2 : i_2()

class c_2 {
    val released = ArrayList<k_2?>()

    companion object {
        fun a(decoder: c_2, buffer: k_2?) {
            decoder.released += buffer
        }
    }
}

class d_2 {
    val released = ArrayList<k_2?>()

    companion object {
        fun n(decoder: d_2, buffer: k_2?) {
            decoder.released += buffer
        }
    }
}
