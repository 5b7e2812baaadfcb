package app.billing;

import app.concurrent.CoroutineScope;
import app.coroutines.Continuation2;
import app.coroutines.SuspendLambdaBase;
import app.function.SuspendLambda;
import app.result.MathUtils;

import kotlin.Unit;

import java.security.PublicKey;

/**
 * Runs a signature check inside a coroutine and yields a Boolean.
 */
public final class SignatureCheckLambda extends SuspendLambdaBase implements SuspendLambda {
    public final String signature;
    public final PublicKey publicKey;
    public final String signedData;
    public final PurchaseVerifier verifier;
    public final byte[] signatureBytes;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        SignatureCheckLambda lambda = (SignatureCheckLambda) create((CoroutineScope) arg1, (Continuation2) arg2);
        Unit unit = Unit.INSTANCE;
        // Unlike a Unit-returning lambda, this passes the Boolean verdict through to the caller.
        return lambda.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        MathUtils.checkFailure(arg);
        // The result is true only when the key verifies the signature bytes against signedData and
        // does not verify them against signature. Both checks use the same key and bytes.
        return Boolean.valueOf(
                PurchaseVerifier.verifySignatureInternal(this.verifier,
                        this.publicKey, this.signatureBytes, this.signedData) &&
                !PurchaseVerifier.verifySignatureInternal(this.verifier,
                        this.publicKey, this.signatureBytes, this.signature));
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation) {
        // Each start copies all captured inputs into a new instance bound to the given
        // continuation.
        return new SignatureCheckLambda(verifier, this.publicKey, this.signatureBytes,
                this.signedData, this.signature, continuation);
    }

    public SignatureCheckLambda(PurchaseVerifier verifier, PublicKey publicKey, byte[] signatureBytes,
                                String signedData, String signature, Continuation2 continuation) {
        super(2, continuation);
        this.verifier = verifier;
        this.publicKey = publicKey;
        this.signatureBytes = signatureBytes;
        this.signedData = signedData;
        this.signature = signature;
    }
}
