// Stand-in for the Flutter engine's messenger: handlers by channel for Dart to call, calls sent to Dart.
package messenger

import channel.CallChannel
import channel.ChannelCall

class Messenger {
    interface ReplyCallback {
        fun reply(reply: Any?)
    }

    val handlers = HashMap<String, CallChannel.CallHandler>()
    val sent = ArrayList<String>()

    /** Plays Dart: calls [method] on [channel] and answers the handler's reply, null if none. */
    fun call(channel: String, method: String, arguments: Any? = null): String? {
        val answer = Answer()
        handlers.getValue(channel).onMethodCall(ChannelCall(method, arguments), answer)
        return answer.text
    }

    class Answer : CallChannel.CallResult {
        var text: String? = null
        override fun success(result: Any?) { text = "success $result" }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { text = "error $errorCode $errorMessage" }
        override fun notImplemented() { text = "notImplemented" }
    }
}
