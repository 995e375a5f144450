// Stand-in for the Flutter Google Mobile Ads plugin, by its minified names: native ad factories by id.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object I_2 {
    interface c_2 {
        fun a(nativeAd: NativeAd): NativeAdView
    }

    val factories = HashMap<String, c_2>()
}
