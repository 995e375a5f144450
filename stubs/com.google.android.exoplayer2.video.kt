// Stand-in for a library internal known only by its minified name.
package com.google.android.exoplayer2.video

import android.view.Display

class VideoFrameReleaseHelper {
    var display: Display? = null

    interface DisplayHelper {
        interface Listener {
            fun onDefaultDisplayChanged(display: Display?)
        }
    }

    companion object {
        fun a(helper: VideoFrameReleaseHelper, display: Display?) {
            helper.display = display
        }
    }
}
