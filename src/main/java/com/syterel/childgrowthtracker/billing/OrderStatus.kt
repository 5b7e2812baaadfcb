package com.syterel.childgrowthtracker.billing

import kotlinx.serialization.Serializable

/**
 * A purchase order confirmed by the server, kept in the cached orders until [nextCheckDay].
 */
@Serializable
data class OrderStatus(
    var productId: String = "",
    var orderId: String = "",
    var nextCheckDay: Int = 0,
    var checkIntervalDays: Int = 1,
)
