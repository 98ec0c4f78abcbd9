/*
 * For the call to action and for each of three text levels, collects a background, a text color, a
 * typeface and a size; it also holds the main background.
 */
package styling

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable

// The styles a TemplateView applies; null keeps its default.
class TemplateStyles {
	var mainBackgroundColor: ColorDrawable? = null
	var callToActionBackgroundColor: ColorDrawable? = null
	/**
	 * Text colors are color ints, unlike backgrounds. AdJobsTest expects the int of the
	 * TextStyle's ColorDrawable here.
	 */
	var callToActionTextColor: Int? = null
	var callToActionTypeface: Typeface? = null
	var callToActionTextSize: Float? = null
	var primaryTextBackgroundColor: ColorDrawable? = null
	var primaryTextColor: Int? = null
	var primaryTextTypeface: Typeface? = null
	var primaryTextSize: Float? = null
	var secondaryTextBackgroundColor: ColorDrawable? = null
	var secondaryTextColor: Int? = null
	var secondaryTextTypeface: Typeface? = null
	var secondaryTextSize: Float? = null
	var tertiaryTextBackgroundColor: ColorDrawable? = null
	var tertiaryTextColor: Int? = null
	var tertiaryTextTypeface: Typeface? = null
	var tertiaryTextSize: Float? = null
}
