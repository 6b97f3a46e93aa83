package co.belvirex.app.utils.usecases.cart

import co.belvirex.app.models.cart.CartItem
import co.belvirex.datamodel.helpers.RawIdHelper
import javax.inject.Inject

/**
 * Sets on a cart item the selling plan of the given raw id, taken from its product's selling plan
 * groups; without a raw id, or when the product has no such plan, the item comes back as it is.
 */
class SetSellingPlanOnCartItemUseCase @Inject constructor() {
    operator fun invoke(cartItem: CartItem, sellingPlanRawId: String?): CartItem {
        sellingPlanRawId ?: return cartItem
        // Plans are matched by raw id across all groups, and the first match wins. A product
        // fetched without sellingPlanGroups finds no plan, so the item comes back unchanged.
        val sellingPlan = cartItem.product.sellingPlanGroups?.edges.orEmpty()
            .flatMap { it.node?.sellingPlans?.edges.orEmpty() }
            .mapNotNull { it.node }
            .firstOrNull { RawIdHelper.rawId(it) == sellingPlanRawId } ?: return cartItem
        return cartItem.copy(sellingPlan = sellingPlan)
    }
}
