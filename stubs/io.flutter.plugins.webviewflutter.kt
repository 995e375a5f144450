// Stand-in for the Flutter WebView plugin, by its minified names.
package io.flutter.plugins.webviewflutter

import channel.MessageChannel.MessageReply

class GeneratedAndroidWebView {
    class c_2 { fun interface a_2 { fun a(reply: Any?) } }
    class e_2 { fun interface a_2 { fun a(reply: Any?) } }
    class g_2 { fun interface a_2 { fun a(reply: Any?) } }
    class i_2 { fun interface a_2 { fun a(reply: Any?) } }
    class l_2 { fun interface a_2 { fun a(reply: Any?) } }
    class p_2 { fun interface a_2 { fun a(reply: Any?) } }
    class s_2 { fun interface a_2 { fun a(reply: Any?) } }
    class D_2 { fun interface a_2 { fun a(reply: Any?) } }

    fun interface d_2 { fun a(message: Any?): Any? }
    fun interface f { fun a(message: Any?): Any? }
    fun interface j_2 { fun a(message: Any?): Any? }
    fun interface k_2 { fun a(): Any? }
    fun interface m_2 { fun a(message: Any?): Any? }
    fun interface o_2 { fun a(message: Any?): Any? }
}

object o_2 {
    fun a(api: GeneratedAndroidWebView.d_2, message: Any?, reply: MessageReply) = reply.reply(api.a(message))
    fun b(api: GeneratedAndroidWebView.f, message: Any?, reply: MessageReply) = reply.reply(api.a(message))
    fun c(api: GeneratedAndroidWebView.j_2, message: Any?, reply: MessageReply) = reply.reply(api.a(message))
    fun d(api: GeneratedAndroidWebView.k_2, reply: MessageReply) = reply.reply(api.a())
    fun e(api: GeneratedAndroidWebView.m_2, message: Any?, reply: MessageReply) = reply.reply(api.a(message))
    fun f(api: GeneratedAndroidWebView.o_2, message: Any?, reply: MessageReply) = reply.reply(api.a(message))
}
