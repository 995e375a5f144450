// Stand-in for the AppLovin SDK's privacy settings (an ad service): flags go to SharedPreferences.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean, context: Context) = put(context, "isAgeRestrictedUser", isAgeRestrictedUser)

    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) = put(context, "hasUserConsent", hasUserConsent)

    private fun put(context: Context, key: String, value: Boolean) =
        context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
}
