// Stand-in for the Google Mobile Ads native ad and its views (an ad service).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class NativeAd(val headline: String?, val body: String?, val callToAction: String?, val icon: Image?, val mediaContent: Drawable?) {
    class Image(val drawable: Drawable?)
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var mediaView: MediaView? = null
    var callToActionView: View? = null
    var ad: NativeAd? = null

    fun setNativeAd(nativeAd: NativeAd) {
        // Only keeps the ad, unlike the Mobile Ads SDK, which also registers the ad with this
        // view.
        ad = nativeAd
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    var mediaContent: Drawable? = null
        set(value) {
            field = value
            setImageDrawable(value)
        }
}
