/*
 * Names the function type with two untyped arguments and an untyped result.
 */
package fn

typealias TwoArgFunction = Function2<Any?, Any?, Any?>
