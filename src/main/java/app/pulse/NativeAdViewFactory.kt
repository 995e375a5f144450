/*
 * Builds the view for a Google Mobile Ads native ad. The layout name picks one of three layouts to
 * inflate, and the ad's icon, headline, body, media and call-to-action are written into that
 * layout's views. Each view is registered on the NativeAdView before setNativeAd runs last. The
 * same name also picks the call-to-action background for three small variants, which all use the
 * horizontal layout.
 */
package app.pulse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.I_2

/**
 * layoutName may be null, which selects the horizontal layout with the default button background.
 */
class NativeAdViewFactory(private val layoutName:String?,private val context: Context) : I_2.c_2 {
    override fun a(nativeAd: NativeAd): NativeAdView {
        val adView: NativeAdView = LayoutInflater.from(context)
            .inflate(
                if(layoutName == "adNative"){
                    R.layout.ad_unified
                }else if(layoutName == "native_news"){
                    R.layout.native_news
                }else{
                    R.layout.ad_unified_horizontal
                }, null) as NativeAdView

        val advertiserView = adView.findViewById<TextView>(R.id.advertiser)
        val storeView = adView.findViewById<TextView>(R.id.store)
        val iconView = adView.findViewById<ImageView>(R.id.icon)
        val icon = nativeAd.icon
        // With an icon the advertiser text shows and the store text is hidden, and without one
        // they swap. INVISIBLE keeps their space, so the layout does not shift.
        if(icon != null){
            advertiserView.visibility = View.VISIBLE
            storeView.visibility = View.INVISIBLE
            iconView.setImageDrawable(icon.drawable)
        }else{
            advertiserView.visibility = View.INVISIBLE
            storeView.visibility = View.VISIBLE
        }
        // iconView is registered even when no icon was set, and then it has no image.
        adView.iconView = iconView
        val headlineView = adView.findViewById<TextView>(R.id.headline)
        headlineView.text = nativeAd.headline
        adView.headlineView = headlineView
        val bodyView = adView.findViewById<TextView>(R.id.body)
        bodyView.text = nativeAd.body
        bodyView.visibility =
            if (nativeAd.body.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        adView.bodyView = bodyView

        val mediaView = adView.findViewById<MediaView>(R.id.media)
        mediaView.mediaContent = nativeAd.mediaContent
        adView.mediaView = mediaView
        val ctaView = adView.findViewById<TextView>(R.id.cta)
        // A null or empty call-to-action falls back to the fixed label.
        if(nativeAd.callToAction.isNullOrEmpty()){
            ctaView.text = "INSTALL"
        }else{
            ctaView.text = nativeAd.callToAction
        }
        if(layoutName == "small_hr"){
            ctaView.setBackgroundResource(R.drawable.bg_small_btn)
        }else if(layoutName == "small_bp"){
            ctaView.setBackgroundResource(R.drawable.bg_small_btn_2)
        }else if(layoutName == "small_oxygen"){
            ctaView.setBackgroundResource(R.drawable.bg_small_btn_3)
        }
        adView.callToActionView = ctaView

        // Runs after every asset view is registered, so the ad binds to the views set above.
        adView.setNativeAd(nativeAd)

        return adView
    }
}
