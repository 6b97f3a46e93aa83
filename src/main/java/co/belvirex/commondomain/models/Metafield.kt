package co.belvirex.commondomain.models

/**
 * A metafield by namespace and key; its alias, made of letters, digits and single underscores,
 * names its selection in a GraphQL query.
 */
open class Metafield(val namespace: String, val key: String) {
    /**
     * Each run of other characters becomes one underscore and runs at the ends are dropped. For
     * example, "sister_product" and "size" give "sister_product_size".
     */
    val alias = "$namespace $key".split(Regex("[^A-Za-z0-9]+")).filter { it.isNotEmpty() }.joinToString("_")

    object SisterProductSizeMetafield : Metafield("sister_product", "size")
    object SisterProductPlusMetafield : Metafield("sister_product", "plus")
    object SisterProductMissesMetafield : Metafield("sister_product", "misses")
    object SisterProductPetiteMetafield : Metafield("sister_product", "petite")
}
