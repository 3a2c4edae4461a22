/*
 * Carries the sign-in result of a client back to the API manager and hands the account accessor
 * and scopes to the client once sign-in is also marked granted. onSignInSuccess stores the result,
 * and deliverSignIn forwards it only while signInGranted is true; if the grant comes later,
 * flushPendingSignIn replays the stored result. Failures are either posted to the manager's
 * handler or passed straight to the client's callback handler found in the manager's client map.
 */
package com.ralnevex.insurance.customer;

import android.util.Log;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class SignInResultHandler implements com.google.android.gms.common.internal.ud5ud3ua0eaua0b2.ua66bua0b3ua132, SignInCallbacks {

    public final com.google.android.gms.common.api.ud5ud3ua0eaua0b2.ua459u4e6ua669 client;

    public final ApiKey clientKey;

    public IAccountAccessor accountAccessor;

    public Set scopes;

    public boolean signInGranted;

    public final ApiManager manager;

    @Override
    public final void ˑᵔٴ(ConnectionSpec connectionResult) {
        // Posts the failure to the manager's handler as a SignInFailedTask instead of handling it
        // on the calling thread.
        ApiManager.getHandler(manager).post(new SignInFailedTask(this, connectionResult));
    }

    @Override
    public final void onSignInSuccess(IAccountAccessor accountAccessor, Set set) {
        // A null accessor or a null scope set counts as a failure and is reported with a
        // ConnectionSpec built from 4, and nothing is stored.
        if (accountAccessor == null || set == null) {
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            onSignInFailed(new ConnectionSpec(4));
        } else {
            this.accountAccessor = accountAccessor;
            this.scopes = set;
            this.deliverSignIn();
        }
    }

    @Override
    public final void onSignInFailed(ConnectionSpec connectionResult) {
        // Looks up the client's handler by key; if no handler is registered, the failure is
        // dropped.
        ClientCallbackHandler callbackHandler = (ClientCallbackHandler) ApiManager.getClientMap(manager).get(clientKey);
        if (callbackHandler != null) {
            callbackHandler.onFailure(connectionResult);
        }
    }

    public SignInResultHandler(ApiManager this$0, com.google.android.gms.common.api.ud5ud3ua0eaua0b2.ua459u4e6ua669 client, ApiKey apiKey) {
        manager = this$0;
        accountAccessor = null;
        scopes = null;
        signInGranted = false;
        this.client = client;
        clientKey = apiKey;
    }

    public static com.google.android.gms.common.api.ud5ud3ua0eaua0b2.ua459u4e6ua669 getClient(SignInResultHandler this$0) {
        return this$0.client;
    }

    public static ApiKey getClientKey(SignInResultHandler this$0) {
        return this$0.clientKey;
    }

    /**
     * Only sets the grant flag and does not deliver, so flushPendingSignIn must follow it for a
     * result that has already arrived.
     */
    public static void markSignInGranted(SignInResultHandler this$0, boolean z) {
        this$0.signInGranted = true;
    }

    public static void flushPendingSignIn(SignInResultHandler this$0) {
        this$0.deliverSignIn();
    }

    public final void deliverSignIn() {
        IAccountAccessor iAccountAccessor;
        // Sends only when signInGranted is set and an accessor is stored; both onSignInSuccess and
        // flushPendingSignIn call this method, so whichever of the two events comes last triggers
        // the delivery.
        if (signInGranted && (iAccountAccessor = accountAccessor) != null) {
            client.ˑˆˊ(iAccountAccessor, scopes);
        }
    }


}
