// Stand-in for a library internal known only by its minified name.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

class Uploader(private val step: () -> Any?) {
    companion object {
        fun i(uploader: Uploader) = uploader.step()
    }
}

class WorkInitializer(private val step: () -> Any?) {
    companion object {
        fun a(initializer: WorkInitializer) = initializer.step()
    }
}
