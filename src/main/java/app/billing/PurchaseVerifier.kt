/*
 * Checks purchases with a local RSA signature check, then either reuses a server signature cached
 * in preferences or calls a server function, answering with the codes 3423 or 6666. verifyAndStore
 * drives the flow, verifyAsync decodes and runs verifySignature on the dispatcher, and
 * callVerifyFunction fills the cache.
 */
package app.billing

import android.util.Base64
import app.growth.AppUtils
import app.growth.ServiceLocator
import app.prefs.PreferenceStore
import com.bumptech.glide.e_2
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class PurchaseVerifier(
    private val functions: FirebaseFunctions?,
    private val dispatcher: CoroutineDispatcher
) {
    companion object

    /**
     * Holds server token signatures, keyed by what e_2.n0 returns for the sku price hash.
     */
    private val cache: PreferenceStore =
        AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "")
    private val functionName = "verifyNewInAppPurchase"
    private val publicKey =
        ""
    private val backupKey =
        ""

    /** Calls the server function; returns 3423 when verified or on failure, 6666 when rejected. */
    suspend fun callVerifyFunction(
        cacheKey: String,
        aMap: Map<String, @JvmSuppressWildcards Any?>
    ): Any {
        val firebaseFunctions = functions ?: return 3423
        val task = firebaseFunctions.getHttpsCallable(functionName).call(aMap)
        val result = e_2.E(task, 45000L) as HttpsCallableResult? ?: return 3423

        val map = result.data as Map<*, *>? ?: return 3423
        val flag = map["verified"] as Boolean? ?: return 3423
        val tokenSignature = map["tokenSignature"] as String? ?: return 3423
        // The cache is written only for a verified reply with a non-empty signature; a rejected
        // reply reaches 6666 below without storing.
        if (flag && tokenSignature.isNotEmpty()) {
            cache.putString(cacheKey, tokenSignature, true)
        }
        return if (flag) 3423 else 6666
    }

    /**
     * data is a Base64 X.509 RSA public key, skuPriceHash the Base64 signature, and sig plus a
     * fixed suffix the signed text; any failed decode returns false.
     */
    suspend fun verifyAsync(data: String, sig: String, skuPriceHash: String): Boolean {
        if (skuPriceHash.isEmpty()) return false
        val pub = try {
            val decoded = Base64.decode(data, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(decoded)
            val keyFactory = KeyFactory.getInstance("RSA")
            keyFactory.generatePublic(keySpec)
        } catch (e: Exception) {
            null
        }
        if (pub == null) return false
        val sigBytes = try {
            Base64.decode(skuPriceHash, Base64.DEFAULT)
        } catch (e: Exception) {
            return false
        }
        val ed = sig + "abc123"
        // Only the signature check runs on the injected dispatcher; decoding stays on the caller's
        // context.
        return withContext(dispatcher) {
            verifySignature(pub, sigBytes, ed)
        }
    }

    fun verifySignature(
        key: PublicKey,
        signature: ByteArray,
        signedData: String
    ): Boolean {
        return try {
            Signature.getInstance("").apply {
                initVerify(key)
                update(signedData.toByteArray(Charsets.UTF_8))
            }.verify(signature)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun verifyAndStore(
        orderId: String,
        signature: String,
        skuPriceHash: String,
        data: String,
        aMap: Map<String, @JvmSuppressWildcards Any?>
    ): Any {
        // Any empty argument is answered with 6666 before any network call.
        if (orderId.isEmpty() || data.isEmpty() || signature.isEmpty() || skuPriceHash.isEmpty()) return 6666

        // Arguments go positionally: publicKey as key, orderId as signed text, signature as the
        // Base64 signature.
        val verified = verifyAsync(publicKey, orderId, signature)
        if (!verified) return 6666

        // For example, a first purchase finds no cache entry and goes straight to the server,
        // which may then store a signature.
        val cacheKey = e_2.n0(skuPriceHash)
        if (!cache.contains(cacheKey))
            return callVerifyFunction(cacheKey, aMap)

        // A cached server signature is checked locally before asking the server again.
        val storedSignature: String = cache.getString(cacheKey, "")
        val matches = verifyAsync(backupKey, data, storedSignature)
        if (matches)
            return 3423

        // The stale signature is removed first, so a rejected or failed server call leaves no
        // entry for this key.
        cache.remove(cacheKey, true)
        return callVerifyFunction(cacheKey, aMap)
    }
}
