/*
 * Coroutine body that reads a file from the app's private storage through Context.openFileInput
 * and returns its bytes as a standard Base64 string. invoke makes a fresh copy bound to the given
 * continuation and runs invokeSuspend, which does all the work in one step without suspending.
 * Both streams are closed through CloseableKt.closeFinally. Any Exception is printed and turned
 * into an empty string.
 */
package app.chart3;

import android.content.Context;

import kotlin.io.CloseableKt;
import java.util.Base64;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.growth.AppUtils;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/* Reads a private file and returns its decoded text, or "" when reading fails. */
public final class FileContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once in the constructor and passed on to every copy that create makes.
     */
    public final Context $context;
    public final String $fileName;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileContentLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outerObj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(outerObj);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            String decode;
            try {
                InputStream inputStream = this.$context.openFileInput(this.$fileName);
                try {
                    AppUtils.checkNotNullWithSuffix(inputStream, "inputStream");
                    // Copies the file in 8192-byte chunks until read returns -1 at end of file. An
                    // empty file yields an empty Base64 string.
                    byte[] bArr = new byte[8192];
                    while (true) {
                        int bytesRead = inputStream.read(bArr);
                        if (bytesRead < 0) {
                            break;
                        }
                        outputStream.write(bArr, 0, bytesRead);
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th1) {
                        CloseableKt.closeFinally(inputStream, th);
                        throw sneakyThrow(th1);
                    }
                }
                CloseableKt.closeFinally(inputStream, null);
                Base64.Encoder encoder = Base64.getEncoder();
                byte[] byteArray = outputStream.toByteArray();
                AppUtils.checkNotNullWithSuffix(byteArray, "outputStream.toByteArray()");
                // The standard Base64 alphabet is used, with padding and no line breaks.
                decode = encoder.encodeToString(byteArray);
            } catch (Throwable th2) {
                try {
                    throw th2;
                } catch (Throwable th3) {
                    CloseableKt.closeFinally(outputStream, th2);
                    throw sneakyThrow(th3);
                }
            }
            CloseableKt.closeFinally(outputStream, null);
            return decode;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public FileContentLoader(Context context, String str, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke takes.
        super(2, continuation);
        this.$context = context;
        this.$fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileContentLoader(this.$context, this.$fileName, continuation);
    }

    /* Rethrows any throwable unchanged, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
