/*
 * A checkout known only by its id; equal ids make equal checkouts.
 */
package co.belvirex.app.models.checkout

data class Checkout(val id: String)
