package app.chart3;

import android.content.Context;

import java.io.FileOutputStream;

import app.billing2.CoroutineUtils;
import app.coroutines.Continuation2;
import app.coroutines.SuspendLambdaBase;
import app.functions.TwoArgFunction;
import app.support.coerceActive;
import app.util.ByteDecoder;
import kotlin.Unit;

/**
 * Coroutine body that turns data into bytes with ByteDecoder and writes them to the app-private
 * file fileName.
 */
public final class WriteBytesToFile extends SuspendLambdaBase implements TwoArgFunction {
    public final String data;
    public final Context context;
    public final String fileName;

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit = Unit.INSTANCE;
        ((WriteBytesToFile) create(object, (Continuation2) object2)).invokeSuspend(unit);
        return unit;
    }

    public WriteBytesToFile(Context context, String data, String fileName, Continuation2 continuation2) {
        super(2, continuation2);
        this.data = data;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        WriteBytesToFile writeBytesToFile = new WriteBytesToFile(this.context, this.data, this.fileName, continuation2);
        return writeBytesToFile;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        coerceActive.throwOnFailure(object);
        int[] table = ByteDecoder.table;
        final byte[] arrby = ByteDecoder.decode(this.data, false);
        try {
            // Mode 0 is Context.MODE_PRIVATE: the file is created or truncated, never appended to.
            FileOutputStream fileOutputStream = this.context.openFileOutput(this.fileName, 0);
            Throwable throwable = null;
            try {
                fileOutputStream.write(arrby);
            } catch (Throwable throwable2) {
                try {
                    throw throwable2;
                } catch (Throwable throwable3) {
                    CoroutineUtils.closeFinally(fileOutputStream, throwable2);
                    throw throwable3;
                }
            }
            CoroutineUtils.closeFinally(fileOutputStream, throwable);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
