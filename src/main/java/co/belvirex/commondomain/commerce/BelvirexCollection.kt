/*
 * A collection by its nullable handle and title, compared by value.
 */
package co.belvirex.commondomain.commerce

data class BelvirexCollection(val handle: String?, val title: String?)
