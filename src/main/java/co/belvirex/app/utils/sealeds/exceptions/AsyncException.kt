/*
 * A sealed error for failed async work, with FetchFailedException as its one kind here.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class AsyncException(message: String) : Exception(message) {
    class FetchFailedException(message: String) : AsyncException(message)
}
