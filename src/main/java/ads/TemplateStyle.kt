package ads

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable

// How a template shows an ad; a null field keeps the template's default.
class TemplateStyle(
	val templateType: TemplateType,
	val mainBackground: ColorDrawable?,
	val callToActionStyle: TextStyle?,
	val primaryTextStyle: TextStyle?,
	val secondaryTextStyle: TextStyle?,
	val tertiaryTextStyle: TextStyle?
)

// The template layout, whose root is a TemplateView.
class TemplateType(val layoutId: Int)

class TextStyle(val backgroundColor: ColorDrawable?, val textColor: ColorDrawable?, val fontStyle: FontStyle?, private val size: Float?) {
	fun fontSize(): Float? = size
}

enum class FontStyle(private val style: Int) {
	NORMAL(Typeface.NORMAL),
	BOLD(Typeface.BOLD),
	ITALIC(Typeface.ITALIC),
	BOLD_ITALIC(Typeface.BOLD_ITALIC);

	fun typeface(): Typeface = Typeface.defaultFromStyle(style)
}
