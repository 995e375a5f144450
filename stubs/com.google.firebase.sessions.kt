// Stand-in for a library internal known only by its minified name.
package com.google.firebase.sessions

import org.json.JSONObject

class SessionEvent(val eventType: String, val sessionId: String)

class EventGDTLogger {
    companion object {
        fun a(logger: EventGDTLogger, event: SessionEvent): ByteArray =
            JSONObject().put("eventType", event.eventType).put("sessionId", event.sessionId).toString().toByteArray()
    }
}
