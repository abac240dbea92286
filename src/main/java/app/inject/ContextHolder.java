/*
 * Owns one BillingClient, connected in the constructor with this object as both purchase listener
 * and connection listener. When setup succeeds, owned in-app purchases are queried and go through
 * the same merge as live purchase updates, so purchaseHistory grows into a list of SKUs with no
 * duplicates. Callers observe that list, reach the client and the flow-params holder through
 * getPurchaseState, and end the connection with disconnect.
 */
package app.inject;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * Billing manager: connects a BillingClient on creation. The purchase history holds the SKUs of
 * purchases the client reports as purchased, so with no store it stays empty and the app unpaid.
 */
public final class ContextHolder implements PurchasesUpdatedListener, BillingClientStateListener {
    private final BillingClient billingClient;

    // No flow params are ever set here: nothing starts a purchase flow.
    private final MutableLiveData<BillingFlowParams> billingFlowParams = new MutableLiveData<>();

    /**
     * Starts as an empty list rather than null, so onPurchasesUpdated can always copy getValue().
     */
    private final MutableLiveData<List<String>> purchaseHistory =
        new MutableLiveData<>(Collections.<String>emptyList());

    public ContextHolder(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /**
     * Both are the held instances, so every caller shares the same client and live flow params.
     */
    public Pair<MutableLiveData<BillingFlowParams>, BillingClient> getPurchaseState() {
        return new Pair<>(billingFlowParams, billingClient);
    }

    public LiveData<List<String>> getPurchaseHistory() {
        return purchaseHistory;
    }

    public void disconnect() {
        billingClient.endConnection();
    }

    /**
     * Owned purchases are asked for once the connection is set up.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The query answers through onPurchasesUpdated, like live updates. A non-OK setup
            // result queries nothing, and the history stays empty.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Adds the SKUs of purchased (not pending) purchases; a failed result or null list changes
     * nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        // Works on a copy and posts it, so observers get a new list; postValue may be called from
        // any thread. Example: history [a], one PURCHASED purchase with [a, b] and one PENDING
        // with [c] posts [a, b].
        List<String> skus = new ArrayList<>(purchaseHistory.getValue());
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (String sku : purchase.getSkus()) {
                    if (!skus.contains(sku)) {
                        skus.add(sku);
                    }
                }
            }
        }
        purchaseHistory.postValue(skus);
    }
}
