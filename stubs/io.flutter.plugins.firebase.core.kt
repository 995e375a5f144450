// Stand-in for the Flutter Firebase core plugin, by its minified names.
package io.flutter.plugins.firebase.core

class h {
    interface f {
        fun a(result: Any?)
        fun b(exception: Exception?)
    }
}
