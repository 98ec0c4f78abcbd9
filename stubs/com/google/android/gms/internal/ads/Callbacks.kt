// Stand-ins for the Mobile Ads SDK's internal callback types.
package com.google.android.gms.internal.ads

import tasks.Outcome

// A payload the SDK hands on.
class zzapk

interface zzapf {
	fun zza(payload: zzapk)
}

interface zzbzf {
	fun zzd(payload: zzapk)
}

interface zzdde {
	fun zza(outcome: Outcome?)

	fun zzb(message: String?)
}

// A future's callback: zzb on success, zza on failure.
interface zzgay {
	fun zzb(result: Any?)

	fun zza(throwable: Throwable)
}
