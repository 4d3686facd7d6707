package ru.cynetro.foodle.model

/**
 * A menu row: the product with its category and the flags that tell whether the row opens its
 * category or subcategory header. numberOfItems is the product count shown in the category header.
 * Built on the client, not parsed from JSON.
 */
data class ProductWithFlag(
    val product: Product,
    val category: ProductCategory,
    val subcaterogy: ProductCategory?,
    val firstInCategory: Boolean,
    val firstInSubCategory: Boolean,
    val numberOfItems: Int
)
