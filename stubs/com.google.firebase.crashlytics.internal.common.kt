// Stand-in for a library internal known only by its minified name.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch

class SessionReportingCoordinator {
    companion object {
        fun a(coordinator: SessionReportingCoordinator, task: Task<Any?>): Boolean = task.isSuccessful
    }
}

object Utils {
    fun c(latch: CountDownLatch, task: Task<Any?>): Any? {
        latch.countDown()
        return null
    }
}
