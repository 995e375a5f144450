// Stand-in for a library internal known only by its minified name.
package com.google.android.datatransport.runtime.scheduling.persistence

interface ClientHealthMetricsStore {
    fun loadClientMetrics(): Any
}

interface EventStore {
    fun cleanUp(): Int
}
