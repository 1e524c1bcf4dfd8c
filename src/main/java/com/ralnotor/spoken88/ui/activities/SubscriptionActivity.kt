/*
 * Lets the user buy one subscription product and records success in SharedPreferences. A tap on
 * the buy button connects the BillingClient if needed, queries the product details and launches
 * the purchase flow. Results come back through purchasesUpdatedListener, which passes each
 * purchase to handlePurchase. A completed purchase is acknowledged if it has not been already, and
 * only then does setSubscribed write the flag and close the screen. The client is built in
 * onCreate and its connection ended in onDestroy.
 */
package com.ralnotor.spoken88.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.ralnotor.spoken88.databinding.ActivitySubscriptionBinding
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.showToast

/**
 * Shows the premium offer and buys it through Google Play Billing. The subscribed state is stored
 * only when a purchase of the subscription has completed; with no store the screen says the
 * purchase is not available.
 */
class SubscriptionActivity : AppCompatActivity() {

    companion object {
        const val SUBSCRIPTION_SKU = "premium_subscription"
    }

    private val binding: ActivitySubscriptionBinding by lazy {
        ActivitySubscriptionBinding.inflate(layoutInflater)
    }

    /**
     * A cancelled purchase leaves the screen unchanged. Any other non-OK code, or OK arriving with
     * a null purchase list, shows the unavailable status.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { handlePurchase(it) }
        } else if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            showNotAvailable()
        }
    }

    private lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        binding.ivCloseSubscription.setOnClickListener { finish() }
        // When the client is not ready, the query waits for the connection; a failed or dropped
        // setup shows the unavailable status instead.
        binding.btnBuySubscription.setSafeOnClickListener {
            if (billingClient.isReady) {
                querySubscription()
            } else {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            querySubscription()
                        } else {
                            showNotAvailable()
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        showNotAvailable()
                    }
                })
            }
        }
    }

    private fun querySubscription() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(SUBSCRIPTION_SKU))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // Only the first returned details entry is used; a non-OK result or an empty or null list
        // shows the unavailable status.
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val skuDetails = skuDetailsList?.firstOrNull()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                runOnUiThread {
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                    billingClient.launchBillingFlow(this, flowParams)
                }
            } else {
                showNotAvailable()
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases and purchases of any other product are ignored.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || SUBSCRIPTION_SKU !in purchase.skus) return
        if (purchase.isAcknowledged) {
            setSubscribed()
        } else {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // An unacknowledged purchase counts as subscribed only once the acknowledgement
            // returns OK. A failed acknowledgement writes nothing and shows nothing.
            billingClient.acknowledgePurchase(params) {
                if (it.responseCode == BillingClient.BillingResponseCode.OK) setSubscribed()
            }
        }
    }

    private fun setSubscribed() {
        // Stored as the boolean "subscribed" in the "billing" preferences; apply writes it in the
        // background.
        getSharedPreferences("billing", MODE_PRIVATE).edit().putBoolean("subscribed", true).apply()
        runOnUiThread {
            showToast("Subscribed Successfully")
            finish()
        }
    }

    private fun showNotAvailable() {
        runOnUiThread {
            // Only reveals the status text; nothing in this screen hides it again.
            binding.tvStatusSubscription.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection opened by a buy tap.
        billingClient.endConnection()
    }
}
