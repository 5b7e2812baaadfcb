/*
 * Asks a server callable function to verify a key and turns a verified reply into an OrderStatus.
 * A missing client, null result, unverified reply or mismatch yields null.
 */
package app.billing

import com.syterel.childgrowthtracker.billing.OrderStatus
import com.bumptech.glide.e_2
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult

class OrderStatusFetcher(
    private val functions: FirebaseFunctions?,
) {

    suspend fun fetchOrderStatus(key: String): OrderStatus? {
        val params = mapOf("key" to key)

        // With no functions client the call is skipped and null is returned.
        val firebaseFunctions = functions ?: return null
        val task = firebaseFunctions
            .getHttpsCallable("verifyPurchase").call(params)
        // A null result from e_2.E ends the fetch with null.
        val callResult = e_2.E(task, 45000L) as HttpsCallableResult? ?: return null
        val data = callResult.data as Map<*, *>? ?: return null
        val flag = data["verified"] as Boolean?
        if (flag != true) return null
        val statusValue = data[""] as String? ?: ""
        val token = data["token"] as String? ?: ""
        val tokenBytes = token.toByteArray(Charsets.UTF_8)
        // The requested key has to match the hash of the returned token.
        val tokenHash = e_2.m0(tokenBytes).a()
        val hasStatus = statusValue.isNotEmpty()
        val hasToken = token.isNotEmpty()
        // Absent status or token fields fall back to empty strings above, which also lead to null
        // here.
        return if (hasStatus && hasToken && key == tokenHash)
            OrderStatus(statusValue, token)
        else null
    }
}
