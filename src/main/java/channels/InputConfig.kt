package channels

import org.json.JSONObject

// The configuration of a text input client.
class InputConfig(val inputType: InputType, val autofill: Autofill) {
	class InputType(val type: Int)

	class Autofill(val uniqueId: String?)

	companion object {
		// Numbered 1 to 11 in this order.
		private val TYPES = listOf(
			"text", "datetime", "name", "address", "number", "phone",
			"multiline", "emailAddress", "url", "visiblePassword", "none"
		)

		// Throws NoSuchFieldException for an input type it does not know.
		@JvmStatic
		fun fromJson(json: JSONObject): InputConfig {
			val name = json.getJSONObject("inputType").getString("name")
			val type = TYPES.indexOf(name.removePrefix("TextInputType.")) + 1
			if (type == 0) {
				throw NoSuchFieldException("No such TextInputType: $name")
			}
			val autofill = json.optJSONObject("autofill")
			return InputConfig(InputType(type), Autofill(autofill?.getString("uniqueIdentifier")))
		}
	}
}
