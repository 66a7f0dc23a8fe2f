package com.zentera.trytry.product.bean

/**
 * A product of the product list: to try out (canBuy 1: title, price or ownPrice, paymentAmount and
 * flowerAmount, isSoldOut) or only shown (brandNameEn, priceAdjust, outOfStockStatus); the flags
 * are 1 for yes.
 */
class NewProductBean(
        val imgUrl: String?,
        val canBuy: Int,
        val title: String?,
        val price: String?,
        val ownPrice: String?,
        val paymentAmount: String?,
        val flowerAmount: String?,
        val isSoldOut: Int,
        val brandNameEn: String?,
        val priceAdjust: String?,
        val outOfStockStatus: Int,
        val shouldShowNewBadge: Int,
        val originalPrice: String?,
        val activityLable: String?
)
