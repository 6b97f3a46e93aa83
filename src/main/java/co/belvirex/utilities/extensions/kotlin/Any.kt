/*
 * Null shorthands: a null check, and a null Boolean read as false.
 */
package co.belvirex.utilities.extensions.kotlin

fun Any?.isNotNull() = this != null

fun Boolean?.orFalse() = this ?: false
