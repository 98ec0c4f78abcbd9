package channels

import org.json.JSONObject

// The text of an input field with its selection and composing range.
data class EditingState(
	val text: String,
	val selectionBase: Int,
	val selectionExtent: Int,
	val composingBase: Int,
	val composingExtent: Int
) {
	companion object {
		@JvmStatic
		fun fromJson(json: JSONObject) = EditingState(
			json.getString("text"),
			json.getInt("selectionBase"),
			json.getInt("selectionExtent"),
			json.getInt("composingBase"),
			json.getInt("composingExtent")
		)
	}
}
