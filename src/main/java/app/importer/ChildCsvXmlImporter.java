/*
 * Imports children from a content URI, first by reading it as CSV and, if that gives nothing
 * usable, by reading it as XML with a dict element. invokeSuspend does all the work in one pass:
 * it decodes the stream as UTF-8 and then as Cp1252, feeding characters one at a time into a
 * CsvParser. If the CSV result passes an acceptance test, its records go into the caller's
 * children list. Otherwise the whole file is read as UTF-8 text, parsed with DOM, and the dict is
 * turned into at most one Child with measurements. The shared ImportResult collects counts and the
 * failure message, and successRef tells the caller whether anything was imported.
 */
package app.importer;

import android.content.Context;
import android.net.Uri;

import app.auth.CrashReporter;
import app.auth.DateUtils;
import app.auth.NumberUtils;
import kotlin.io.CloseableKt;
import app.csv.CsvParser;
import app.model.ImportResult;
import app.date.CalendarDate;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import kotlin.text.StringsKt;
import app.xml.DateFormats;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.core.Child;

import growth.chart.ChildRecord;
import growth.chart.GrowthRecord;
import growth.chart.MeasureUnit;
import growth.chart.Measurement;
import growth.chart.Measurement2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A coroutine body of arity two that captures its inputs in the fields below; create and invoke
 * make a fresh copy bound to a continuation before running it.
 */
public final class ChildCsvXmlImporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Caller-owned flag. It is first set from the CSV outcome and then overwritten by the XML
     * outcome whenever the XML path runs.
     */
    public final Ref.BooleanRef successRef;
    public final Context context;
    public final Uri uri;
    /**
     * Caller-owned list that accepted children are appended to; nothing in this class removes
     * entries from it.
     */
    public final List children;
    /**
     * Shared report for both paths, holding the failure flag, the error message, and the imported
     * and duplicate measurement counters.
     */
    public final ImportResult report;

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((ChildCsvXmlImporter)this.create((CoroutineScope)scope, (Continuation)cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows at once if the coroutine was resumed with a failure value.
        ResultKt.throwOnFailure(value);
        Context c = this.context;
        // Each captured field is checked for null before use, so a null argument fails here rather
        // than deep in the import.
        AppUtils.checkParameterNotNull(c, "c");
        Uri uri = this.uri;
        AppUtils.checkParameterNotNull(uri, "uri");
        List children = this.children;
        AppUtils.checkParameterNotNull(children, "children");
        ImportResult imp = this.report;
        AppUtils.checkParameterNotNull(imp, "imp");
        // CSV records whether the CSV result was accepted, aborted whether opening or parsing
        // failed, and rr whether some charset decoded the whole file.
        boolean CSV = false;
        boolean aborted = false;
        boolean rr = false;
        CsvParser parser = null;
        try {
            // UTF-8 is tried first; a byte that is invalid in UTF-8 decodes to U+FFFD and sends
            // the loop on to Cp1252. If both charsets hit a replacement character, parser stays
            // null and no CSV is accepted.
            for(String charsetName : (List<String>) AppUtils.listOf(new String[]{"UTF-8", "Cp1252"})) {
                // The stream is reopened for each charset, because the previous attempt has
                // already read and closed it.
                InputStream ins = c.getContentResolver().openInputStream(uri);
                // A null stream marks the report as failed and ends the CSV attempt; the XML
                // fallback below still runs, because CSV stays false.
                if(ins == null) {
                    imp.failed = true;
                    String s = c.getString(R.string.import_failed);
                    AppUtils.checkNotNullWithSuffix(s, "c.getString(R.string.import_failed)");
                    imp.errorMessage = s;
                    aborted = true;
                    break;
                }
                // Each charset gets a fresh parser, so records fed during a rejected attempt are
                // dropped with it.
                CsvParser p = new CsvParser();
                try {
                    Charset charset = Charset.forName(charsetName);
                    InputStreamReader isr = new InputStreamReader(ins, charset);
                    BufferedReader reader = new BufferedReader(isr);
                    for(;;) {
                        int val = reader.read();
                        if(val < 0) {
                            break;
                        }
                        if(val != 0xFFFD) {
                            p.feed(((char)val), imp);
                            continue;
                        }
                        // a replacement character means the charset does not fit; try the next one
                        p = null;
                        break;
                    }
                } finally {
                    // Closes the stream even when decoding or feeding throws.
                    ins.close();
                }
                // p is still non-null only if every character was read without a replacement
                // character.
                if(p != null) {
                    parser = p;
                    rr = true;
                    break;
                }
            }
            if(rr && parser != null) {
                // finish is called once, only on the parser whose charset was accepted, after all
                // of its characters have been fed.
                parser.finish(imp);
            }
        }
        catch(Exception e) {
            // Any exception from opening, decoding or parsing marks the report as failed, logs it
            // to the crash reporter and skips adoption of the CSV records.
            e.printStackTrace();
            imp.failed = true;
            String s = c.getString(R.string.import_failed);
            AppUtils.checkNotNullWithSuffix(s, "c.getString(R.string.import_failed)");
            imp.errorMessage = s;
            String msg = "CSV import failure";
            ((CrashReporter)ServiceLocator.getPrefs()).logMessage(msg);
            ((CrashReporter)ServiceLocator.getPrefs()).recordException2(e);
            aborted = true;
        }
        if(!aborted) {
            System.gc();
            if(parser != null) {
                List list3 = parser.records;
                // The CSV is accepted when there is more than one record or when any measurement
                // was imported or counted as a duplicate. For example, one record with no
                // measurements fails this first test.
                CSV = list3.size() > 1 || imp.measurementsImported > 0 || imp.duplicates > 0;
                if(!CSV) {
                    Child cc = new Child();
                    // A single record is still accepted if it differs from a freshly built Child,
                    // such as one with a name set.
                    if(list3.size() > 0 && !AppUtils.objectEquals(list3.get(0), cc)) {
                        CSV = true;
                    }
                }
                if(CSV) {
                    // Records are appended only when accepted, so a rejected CSV leaves the
                    // caller's list untouched.
                    children.addAll(list3);
                }
            }
        }
        this.successRef.element = CSV;
        // not usable as CSV: try reading the file as XML
        if(!CSV) {
            // GE records whether the XML path produced a child; shit holds the full file text once
            // it has been read.
            boolean GE = false;
            String shit = null;
            try {
                // The XML path reopens the URI and always decodes it as UTF-8, whatever charset
                // the CSV attempt chose.
                InputStream ins2 = c.getContentResolver().openInputStream(uri);
                if(ins2 == null) {
                    imp.failed = true;
                    String s = c.getString(R.string.import_failed);
                    AppUtils.checkNotNullWithSuffix(s, "c.getString(R.string.import_failed)");
                    imp.errorMessage = s;
                }
                else {
                    Charset s1 = Charsets.UTF_8;
                    InputStreamReader ii = new InputStreamReader(ins2, s1);
                    Reader reader2 = ((Object)ii instanceof BufferedReader ? ((BufferedReader)(Object)ii) : new BufferedReader(ii, 0x2000));
                    String buffered;
                    try {
                        StringWriter raw = new StringWriter();
                        char[] chars = new char[0x2000];

                        // Copies the text in chunks of 8192 chars into the StringWriter until read
                        // returns -1.
                        for(;;) {
                            int val1 = ((Reader)reader2).read(chars);
                            if(val1 < 0) {
                                break;
                            }
                            raw.write(chars, 0, val1);
                        }
                        buffered = raw.toString();
                        AppUtils.checkNotNullWithSuffix(buffered, "buffer.toString()");
                    }
                    catch(Throwable tv) {
                        // Closes the reader, adding any exception from close as suppressed to tv,
                        // and then rethrows.
                        CloseableKt.closeFinally(((Reader)reader2), tv);
                        throw tv;
                    }
                    CloseableKt.closeFinally(((Reader)reader2), null);
                    ins2.close();
                    shit = buffered;
                }
            }
            catch(Exception e) {
                // A read failure is only logged and does not set imp.failed. Because shit stays
                // null, no XML parsing happens and successRef ends up false.
                e.printStackTrace();
                ((CrashReporter)ServiceLocator.getPrefs()).logMessage("XML import failure");
                ((CrashReporter)ServiceLocator.getPrefs()).recordException2(e);
            }

            if(shit != null) {
                // Stays empty if parsing fails or the root has no dict child, and then no child is
                // built.
                Map map = MapsKt.emptyMap();
                try {
                    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                    // refuse external entities where the parser supports these features; the DOCTYPE itself stays allowed
                    try {
                        // Turns off resolution of external general and parameter entities; if the
                        // parser does not support a feature, the exception is ignored and parsing
                        // goes on.
                        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    }
                    catch(ParserConfigurationException ignored) {
                    }
                    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                    StringReader sr = new StringReader(shit);
                    Document doc = docBuilder.parse(new InputSource(((Reader)sr)));
                    doc.getDocumentElement().normalize();
                    // Only the root element's direct children are scanned; if there are several
                    // dict elements, the last one replaces the earlier ones.
                    NodeList nodeList = doc.getDocumentElement().getChildNodes();
                    int len0 = nodeList.getLength();
                    for(int i = 0; i < len0; ++i) {
                        Node node = nodeList.item(i);
                        if(node.getNodeType() == Node.ELEMENT_NODE && StringsKt.equals(node.getNodeName(), "dict", true)) {
                            map = DateFormats.parseDictElement(((Element)node));
                        }
                    }
                }
                catch(Exception e) {
                    ((CrashReporter)ServiceLocator.getPrefs()).logMessage("XML parsing failure");
                    ((CrashReporter)ServiceLocator.getPrefs()).recordException2(e);
                    e.printStackTrace();
                }
                // Holds at most one child, the one built from the dict.
                ArrayList children2 = new ArrayList();
                if(!map.isEmpty()) {
                    Child childx = new Child();
                    children2.add(childx);
                    // Map keys are matched case-sensitively; the Sex text is turned into a gender
                    // by findTypeByName.
                    if(map.containsKey("Sex")) {
                        String sex2 = (String)map.get("Sex");
                        if(sex2 != null) {
                            childx.setGender(androidx.lifecycle.AppUtils.findTypeByName(sex2));
                        }
                    }

                    ChildRecord info = childx.info;
                    if(map.containsKey("Born")) {
                        String born = (String)map.get("Born");
                        if(born != null) {
                            ServiceLocator.getAuth();
                            // A Born value that cannot be parsed leaves birthDate as it was.
                            CalendarDate date0 = DateUtils.parseDate(born);
                            if(date0 != null) {
                                info.birthDate = date0;
                            }
                        }
                    }

                    if(map.containsKey("Due")) {
                        String due = (String)map.get("Due");
                        if(due != null) {
                            ServiceLocator.getAuth();
                            CalendarDate date1 = DateUtils.parseDate(due);
                            if(date1 != null) {
                                info.dueDate = date1;
                            }
                        }
                    }

                    if(map.containsKey("Name")) {
                        String name = (String)map.get("Name");
                        if(name != null) {
                            childx.setName(name);
                        }
                    }

                    // Meas is expected to map date strings to maps of series key to value list;
                    // any other shape is skipped.
                    if(map.containsKey("Meas")) {
                        Object meas0x = map.get("Meas");
                        Map meas = null;
                        if((meas0x instanceof Map)) {
                            meas = (Map)meas0x;
                        }

                        if(meas != null) {
                            for(Object o0 : meas.keySet()) {
                                CalendarDate date2 = null;
                                if(o0 instanceof String) {
                                    ServiceLocator.getAuth();
                                    date2 = DateUtils.parseDate(((String)o0));
                                }
                                // An entry is skipped if its key is not a parseable date string or
                                // its value is not a map.
                                Map vals = meas.get(o0) instanceof Map ? (Map)meas.get(o0) : null;
                                if(date2 != null && vals != null) {
                                    // one entry per index of the longest value list
                                    int max = 1;
                                    for(Object o1 : vals.keySet()) {
                                        Object v3 = vals.get(o1);
                                        if(!(v3 instanceof List)) {
                                            v3 = null;
                                        }
                                        List lst0 = ((List)v3);
                                        if(lst0 != null) {
                                            max = Math.max(max, lst0.size());
                                        }
                                    }

                                    int i = 0;
                                    // For index i, the i-th value of each of W, H and HC is taken,
                                    // with keys matched case-insensitively. Missing, zero or
                                    // unparseable values stay 0.0, and other keys are ignored.
                                    while(i < max) {
                                        double wt = 0.0;
                                        double ln = 0.0;
                                        double hc = 0.0;
                                        for(Object o1 : vals.keySet()) {
                                            String s4 = (String)o1;
                                            Object oo1 = vals.get(o1);
                                            if(!(oo1 instanceof List)) {
                                                oo1 = null;
                                            }
                                            List lst1 = ((List)oo1);
                                            if(s4 != null && lst1 != null) {
                                                double v4 = 0.0;
                                                if(i < lst1.size()) {
                                                    ServiceLocator.getRemote();
                                                    // Each element is turned into text with
                                                    // String.valueOf before lenient parsing, so numbers
                                                    // and strings are both accepted.
                                                    v4 = NumberUtils.parseLenientDouble(String.valueOf(lst1.get(i)));
                                                }

                                                // A zero value is never assigned, so a zero cannot
                                                // overwrite a value already set for the same key.
                                                if(v4 != 0.0) {
                                                    if(StringsKt.equals(s4, "W", true)) {
                                                        wt = v4;
                                                    }
                                                    else if(StringsKt.equals(s4, "H", true)) {
                                                        ln = v4;
                                                    }
                                                    else if(StringsKt.equals(s4, "HC", true)) {
                                                        hc = v4;
                                                    }
                                                }
                                            }
                                        }

                                        // Weight is stored in KG and length and head circumference
                                        // in CM, with an empty trailing text.
                                        GrowthRecord rec = new GrowthRecord(date2, new Measurement(wt, 0.0, MeasureUnit.KG), new Measurement2(0.0, ln, MeasureUnit.CM), new Measurement2(0.0, hc, MeasureUnit.CM), "");
                                        // Records without data are dropped. A record equal to one
                                        // already in the child's list is counted as a duplicate
                                        // instead of added.
                                        if(rec.hasData()) {
                                            if(!childx.measurements.contains(rec)) {
                                                childx.addMeasurement(rec);
                                                ++imp.measurementsImported;
                                            }
                                            else {
                                                ++imp.duplicates;
                                            }
                                        }
                                        ++i;
                                    }
                                }
                            }
                        }
                    }

                    // Sorting happens once, after all dates have been processed.
                    childx.sortMeasurements();
                    // Uses the same acceptance test as the CSV path; with at most one child, only
                    // the counters or the blank-Child comparison can pass it.
                    boolean good = children2.size() > 1 || imp.measurementsImported > 0 || imp.duplicates > 0;
                    if(!good) {
                        Child cc = new Child();
                        if(children2.size() > 0 && !AppUtils.objectEquals(children2.get(0), cc)) {
                            good = true;
                        }
                    }
                    if(!good) {
                        // A rejected child is removed so nothing is appended.
                        children2.clear();
                    }
                }
                children.addAll(children2);
                GE = !children2.isEmpty();
            }

            // Overwrites the CSV result stored earlier, which was false on this path.
            this.successRef.element = GE;
        }
        return Unit.INSTANCE;
    }

    public ChildCsvXmlImporter(Ref.BooleanRef successRef, Context context, Uri uri, List children, ImportResult report, Continuation completion) {
        // Passes arity 2 and the completion to the coroutine base class; the other arguments are
        // only stored.
        super(2, completion);
        this.successRef = successRef;
        this.context = context;
        this.uri = uri;
        this.children = children;
        this.report = report;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; the copy shares the same flag, context, URI, list and
        // report objects.
        return new ChildCsvXmlImporter(this.successRef, this.context, this.uri, this.children, this.report, completion);
    }
}
