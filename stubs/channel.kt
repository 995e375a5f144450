// Stand-in for the Flutter engine's method and message channels.
package channel

import messenger.Messenger

class CallChannel(private val messenger: Messenger, private val name: String) {
    interface CallHandler {
        fun onMethodCall(call: ChannelCall, result: CallResult)
    }

    interface CallResult {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: CallHandler) {
        messenger.handlers[name] = handler
    }

    /** Sends a call towards Dart. */
    fun invokeMethod(method: String, arguments: Any?) {
        // Only appends "name method arguments" to messenger.sent, unlike Flutter's MethodChannel,
        // which sends the call to Dart.
        messenger.sent += "$name $method $arguments"
    }
}

class ChannelCall(val method: String, private val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}

class MessageChannel {
    interface MessageReply {
        fun reply(reply: Any?)
    }

    interface MessageHandler {
        fun onMessage(message: Any?, reply: MessageReply)
    }
}
