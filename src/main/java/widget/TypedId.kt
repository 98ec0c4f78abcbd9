package widget

// An id tagged with its type.
data class TypedId(val type: Int, val id: Int, val x: Int)
