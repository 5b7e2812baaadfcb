/*
 * Writes the pending PDF held by a ReportSaver to a content URI and then shows a message reporting
 * the outcome. invokeSuspend opens the URI through the activity's ContentResolver, writes through
 * a PdfWriter and closes the document. On success it clears pendingPdf; on failure it reports the
 * error message instead.
 */
package app.chart3;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.print.pdf.PrintedPdfDocument;

import java.io.OutputStream;

import app.auth.CrashReporter;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PdfUriWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReportSaver owner;
    public final Uri uri;

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit = Unit.INSTANCE;
        PdfUriWriter pdfUriWriter = (PdfUriWriter) this.create(object, (Continuation) object2);
        // The result of invokeSuspend is ignored, and invoke always answers Unit.
        pdfUriWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int n2;
        // n3 is the success flag. It stays 1 until a step fails and then becomes 0, and only this
        // flag decides which message is shown below.
        int n3 = 1;
        ResultKt.throwOnFailure(object);
        ReportSaver reportSaver = this.owner;
        PrintedPdfDocument printedPdfDocument = reportSaver.pendingPdf;
        Uri _uri = this.uri;
        // A null URI or the absence of a pending document counts as failure and skips all I/O.
        if (_uri != null && printedPdfDocument != null) {
            // The context comes from the generator field cast to ChartPdfPresenter, so generator
            // must be of that type here.
            Context context = ((ChartPdfPresenter) reportSaver.generator).activity;
            AppUtils.checkParameterNotNull(context, "context");
            ContentResolver contentResolver = context.getContentResolver();
            AppUtils.checkNotNullWithSuffix(contentResolver, "resolver");

            // Mode 2 selects PdfWriter's default branch, which writes the whole document to the
            // stream.
            PdfWriter pdfWriter = new PdfWriter(printedPdfDocument, 2);
            try {
                // openOutputStream can return null, and that case sets the flag to 0 without
                // throwing.
                OutputStream outputStream = contentResolver.openOutputStream(_uri);
                if (outputStream != null) {
                    try {
                        pdfWriter.invoke(outputStream);
                        n2 = n3;
                    } catch (Throwable throwable2) {
                        // On a write error the stream is closed with that error attached, and the
                        // error is then passed on to the outer catch.
                        try {
                            throw throwable2;
                        } catch (Throwable throwable3) {
                            CloseableKt.closeFinally(outputStream, throwable2);
                            throw throwable3;
                        }
                    }
                } else {
                    n2 = 0;
                }
                // On the normal path the stream is closed with no pending error; closeFinally
                // accepts a null stream.
                CloseableKt.closeFinally(outputStream, null);
                n3 = n2;
            } catch (Exception exception) {
                // I/O failures are printed and sent to the crash reporter. Only Exception is
                // caught, so an Error escapes and skips both the close and the message below.
                exception.printStackTrace();
                ((CrashReporter) ServiceLocator.getPrefs()).logMessage("IO:writeToUri failure");
                ((CrashReporter) ServiceLocator.getPrefs()).recordException2(exception);
                n3 = 0;
            }
            // The document is closed after any attempt that ends normally or with an Exception.
            printedPdfDocument.close();
        } else {
            n3 = 0;
        }
        ReportSaver reportSaver2 = reportSaver;
        ShareHelper shareHelper = reportSaver2.progress;
        if (n3 == 0) {
            shareHelper.showMessage(reportSaver2.pdfErrorMessage);
        } else {
            shareHelper.showMessage(reportSaver2.pdfSavedMessage);

            // Cleared only on success.
            reportSaver2.pendingPdf = null;
        }
        return Unit.INSTANCE;
    }

    public PdfUriWriter(ReportSaver reportSaver, Uri uri, Continuation continuation2) {
        super(2, continuation2);
        this.owner = reportSaver;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        PdfUriWriter pdfUriWriter = new PdfUriWriter(this.owner, this.uri, continuation2);
        return (Continuation) pdfUriWriter;
    }
}
