package co.belvirex.app.utils.repositories.promoengine

/**
 * Promo engine settings the app receives at start.
 */
object PromoEngineRepository {
    /**
     * While true, product fragments also select the handles of collections(first:100).
     */
    var queryCollectionsWithProducts = false
}
