/*
 * Decodes a Base64 string and writes the bytes to a file in the app's private files directory,
 * replacing any earlier content, as a coroutine body. invoke creates a copy bound to the
 * continuation and runs it at once. Decoding happens before the file is opened, so bad input
 * throws IllegalArgumentException and leaves the file untouched. Any Exception from opening or
 * writing is printed and rethrown wrapped in a RuntimeException.
 */
package app.chart3;

import android.content.Context;

import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import java.util.Base64;
import kotlin.Unit;

public final class WriteBytesToFile extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String data;
    public final Context context;
    public final String fileName;

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit = Unit.INSTANCE;
        ((WriteBytesToFile) create(object, (Continuation) object2)).invokeSuspend(unit);
        return unit;
    }

    public WriteBytesToFile(Context context, String data, String fileName, Continuation continuation2) {
        super(2, continuation2);
        this.data = data;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        WriteBytesToFile writeBytesToFile = new WriteBytesToFile(this.context, this.data, this.fileName, continuation2);
        return writeBytesToFile;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The basic decoder rejects line breaks and any character outside the standard Base64
        // alphabet.
        Base64.Decoder decoder = Base64.getDecoder();
        final byte[] arrby = decoder.decode(this.data);
        try {
            // Mode 0 is Context.MODE_PRIVATE, so the file is created or truncated and is
            // accessible only to this app.
            FileOutputStream fileOutputStream = this.context.openFileOutput(this.fileName, 0);
            Throwable throwable = null;
            try {
                fileOutputStream.write(arrby);
            } catch (Throwable throwable2) {
                // On a write error the stream is closed with that error attached, and the error
                // then reaches the outer catch.
                try {
                    throw throwable2;
                } catch (Throwable throwable3) {
                    CloseableKt.closeFinally(fileOutputStream, throwable2);
                    throw throwable3;
                }
            }
            // throwable is still null on this path, so this is a plain close.
            CloseableKt.closeFinally(fileOutputStream, throwable);
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        return Unit.INSTANCE;
    }
}
