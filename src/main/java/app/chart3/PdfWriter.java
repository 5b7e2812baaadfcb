/*
 * Writes a PrintedPdfDocument to an output stream as a one-argument function returning Unit. Every
 * mode branch performs the same write and differs only in the parameter name used for the null
 * check, so mode does not change the result. An IOException from writeTo is rethrown unchanged
 * through sneakyThrow, so callers see the original exception type even though no checked exception
 * is declared.
 */
package app.chart3;

import android.print.pdf.PrintedPdfDocument;

import java.io.OutputStream;

import app.growth.AppUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PdfWriter extends Lambda<Unit> implements Function1<OutputStream, Unit> {
    public final PrintedPdfDocument document;
    public final int mode;

    public final void writePdf(OutputStream outputStream) {
        try {
            int i = this.mode;
            PrintedPdfDocument printedPdfDocument = this.document;
            switch (i) {
                case 0:
                    // Mode 0 reports a null stream under the name "os"; the other modes use
                    // "outputStream".
                    AppUtils.checkParameterNotNull(outputStream, "os");
                    // The stream is neither flushed nor closed here; in PdfUriWriter the caller
                    // closes it afterwards.
                    printedPdfDocument.writeTo(outputStream);
                    return;
                case 1:
                    AppUtils.checkParameterNotNull(outputStream, "outputStream");
                    printedPdfDocument.writeTo(outputStream);
                    return;
                default:
                    AppUtils.checkParameterNotNull(outputStream, "outputStream");
                    printedPdfDocument.writeTo(outputStream);
                    return;
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this statement never completes normally. Its
            // RuntimeException return type only lets it be written after throw.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Unit invoke(OutputStream object) {
        int i = this.mode;
        OutputStream outputStream = (OutputStream) object;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                writePdf(outputStream);
                return unit;
            case 1:
                writePdf(outputStream);
                return unit;
            default:
                writePdf(outputStream);
                return unit;
        }
    }

    /**
     * PdfUriWriter constructs this with mode 2.
     */
    public PdfWriter(PrintedPdfDocument printedPdfDocument, int i) {
        super(1);
        this.mode = i;
        this.document = printedPdfDocument;
    }

    // passes a checked exception on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown exactly as it
        // was.
        throw (T) throwable;
    }
}
