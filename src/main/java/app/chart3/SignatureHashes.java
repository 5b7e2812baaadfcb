/*
 * Collects one string for each signing certificate of the running package into a HashSet, which is
 * the coroutine's result. On API 28 and above it reads the signing certificate history from
 * signingInfo, switching to the PackageInfoFlags overload from API 33; older versions read the
 * signatures array. Each certificate's bytes go through e_2.m0(...).b() to get the stored string,
 * and any exception stops collection and adds an entry beginning with ERROR.
 */
package app.chart3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.util.HashSet;

import app.growth.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SignatureHashes extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other lambdas in this package, invoke returns the body's result, the set,
        // rather than Unit.
        return ((SignatureHashes) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Equal strings collapse in the set, so it can hold fewer entries than there are
        // certificates.
        HashSet hashSet = new HashSet();
        try {
            int i = Build.VERSION.SDK_INT;
            Context context = this.context;
            if (i >= 28) {
                PackageManager packageManager = context.getPackageManager();
                AppUtils.checkNotNullWithSuffix(packageManager, "c.packageManager");
                String packageName = context.getPackageName();
                AppUtils.checkNotNullWithSuffix(packageName, "c.packageName");
                // From API 33 the flag value is wrapped in PackageInfoFlags; below that the int
                // overload takes the same value.
                PackageInfo packageInfo = i >= 33 ? packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(134217728)) : packageManager.getPackageInfo(packageName, 134217728);
                AppUtils.checkNotNullWithSuffix(packageInfo, i >= 33 ? "{\n        getPackageInfo\u2026of(flags.toLong()))\n    }" : "getPackageInfoCompat");
                // The history is ordered from the original certificate to the current one.
                Signature[] signingCertificateHistory = packageInfo.signingInfo.getSigningCertificateHistory();
                AppUtils.checkNotNullWithSuffix(signingCertificateHistory, "info.signingInfo.signingCertificateHistory");
                for (Signature signature : signingCertificateHistory) {
                    byte[] byteArray = signature.toByteArray();
                    AppUtils.checkNotNullWithSuffix(byteArray, "s.toByteArray()");
                    hashSet.add(com.bumptech.glide.e_2.m0(byteArray).b());
                }
            } else {
                // PackageInfo has no signingInfo before API 28, so the signatures array is read
                // instead.
                Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
                AppUtils.checkNotNullWithSuffix(signatureArr, "info.signatures");
                for (Signature signature2 : signatureArr) {
                    byte[] byteArray2 = signature2.toByteArray();
                    AppUtils.checkNotNullWithSuffix(byteArray2, "s.toByteArray()");
                    hashSet.add(com.bumptech.glide.e_2.m0(byteArray2).b());
                }
            }
        } catch (Exception e) {
            // Strings added before the failure stay in the set; a null message turns into "ERROR:
            // null" through string concatenation.
            hashSet.add("ERROR: " + e.getMessage());
        }
        return hashSet;
    }

    public SignatureHashes(Context context, Continuation completionVar) {
        super(2, completionVar);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation completionVar) {
        return new SignatureHashes(this.context, completionVar);
    }
}
