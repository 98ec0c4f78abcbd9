// Stand-in for the sign-in SDK's Handler on a given looper.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Handler
import android.os.Looper

class zze(looper: Looper) : Handler(looper)
