/*
 * Coroutine body that checks one signature byte array under one public key against two strings and
 * returns a Boolean. create copies the five captured values into a new instance for the given
 * continuation. invoke builds that instance and returns what its body produces.
 */
package app.billing;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import kotlin.Unit;

import java.security.PublicKey;

public final class SignatureCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String signature;
    public final PublicKey publicKey;
    public final String signedData;
    public final PurchaseVerifier verifier;
    public final byte[] signatureBytes;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        SignatureCheckLambda lambda = (SignatureCheckLambda) create((CoroutineScope) arg1, (Continuation) arg2);
        Unit unit = Unit.INSTANCE;
        // This invoke returns the body's Boolean instead of Unit.
        return lambda.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        ResultKt.throwOnFailure(arg);
        // The result is true only when the bytes verify for signedData and not for signature.
        // Because && skips the second check when the first fails, a failed first check gives
        // false, and a passed first check with a failed second check gives true.
        return Boolean.valueOf(
                this.verifier.verifySignature(
                        this.publicKey, this.signatureBytes, this.signedData) &&
                !this.verifier.verifySignature(
                        this.publicKey, this.signatureBytes, this.signature));
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new SignatureCheckLambda(verifier, this.publicKey, this.signatureBytes,
                this.signedData, this.signature, continuation);
    }

    public SignatureCheckLambda(PurchaseVerifier verifier, PublicKey publicKey, byte[] signatureBytes,
                                String signedData, String signature, Continuation continuation) {
        // Arity 2 matches invoke's scope and continuation arguments.
        super(2, continuation);
        this.verifier = verifier;
        this.publicKey = publicKey;
        this.signatureBytes = signatureBytes;
        this.signedData = signedData;
        this.signature = signature;
    }
}
