// Stand-ins for the Mobile Ads SDK's MediaContent, ResponseInfo and OnPaidEventListener types.
package com.google.android.gms.ads

// What a MediaView shows.
interface MediaContent

// What the ad server said about the ad.
class ResponseInfo(val responseId: String?)

// Told what an ad earned.
interface OnPaidEventListener
