// Stand-in for a library internal known only by its minified name.
package com.applovin.exoplayer2.m

import android.view.Display

class m_2 {
    var display: Display? = null

    interface b_2 {
        interface a_2 {
            fun onDefaultDisplayChanged(display: Display?)
        }
    }

    companion object {
        fun a(helper: m_2, display: Display?) {
            helper.display = display
        }
    }
}
