package app.csv;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import java.util.ArrayList;
import java.util.List;

import app.auth.DateUtils;
import app.date.CalendarDate;
import app.gender.Gender;
import app.growth.AppUtils;
import app.model.ImportResult;
import growth.chart.GrowthRecord;

/**
 * Reads the CSV that ChildCsvBuilder writes, one character at a time: the "(N)", "(B)", "(D)",
 * "(A)", "(G)" and "(P)" rows of a child, then its measurement rows (date, weight, length, head,
 * notes); "(NEW CHILD)" starts the next child. Rows of any other shape are passed over.
 */
public final class CsvParser {
    public final List<Child> records = new ArrayList<>();
    private Child current = new Child();
    private final ArrayList<String> row = new ArrayList<>();
    private final StringBuilder field = new StringBuilder();
    private boolean quoted;
    private boolean quotePending;

    public CsvParser() {
        records.add(current);
    }

    public void feed(char c, ImportResult report) {
        // A quote inside a quoted field is either the first of a doubled quote or its end.
        if (quotePending) {
            quotePending = false;
            if (c == '"') {
                field.append('"');
                return;
            }
            quoted = false;
        }
        if (quoted) {
            if (c == '"') {
                quotePending = true;
            } else {
                field.append(c);
            }
            return;
        }
        switch (c) {
            case '"':
                quoted = true;
                break;
            case ',':
                endField();
                break;
            case '\r':
                break;
            case '\n':
                endField();
                endRow(report);
                break;
            default:
                field.append(c);
        }
    }

    public void finish(ImportResult report) {
        if (field.length() > 0 || !row.isEmpty()) {
            endField();
            endRow(report);
        }
        for (Child child : records) {
            child.sortMeasurements();
        }
    }

    private void endField() {
        row.add(field.toString());
        field.setLength(0);
    }

    private void endRow(ImportResult report) {
        String first = row.get(0).trim();
        String value = row.size() > 1 ? row.get(1).trim() : "";
        if (first.equals("(NEW CHILD)")) {
            current = new Child();
            records.add(current);
        } else if (first.startsWith("(N)")) {
            current.setName(value);
        } else if (first.startsWith("(B)")) {
            current.info.birthDate = DateUtils.parseDate(value);
        } else if (first.startsWith("(D)")) {
            current.info.dueDate = DateUtils.parseDate(value);
        } else if (first.startsWith("(A)")) {
            current.setNotes(row.size() > 1 ? row.get(1) : "");
        } else if (first.startsWith("(G)")) {
            current.setGender(Gender.findTypeByName(value));
        } else if (first.startsWith("(P)")) {
            current.setPhoto(value);
        } else if (row.size() >= 4) {
            // A measurement row starts with a date; the header row does not and is passed over.
            CalendarDate date = DateUtils.parseDate(first);
            if (date != null) {
                GrowthRecord rec = new GrowthRecord(date, AppUtils.parseWeight(row.get(1).trim()),
                        AppUtils.parseLength(row.get(2).trim()), AppUtils.parseLength(row.get(3).trim()),
                        row.size() > 4 ? row.get(4) : "");
                if (rec.hasData()) {
                    if (current.measurements.contains(rec)) {
                        report.duplicates++;
                    } else {
                        current.addMeasurement(rec);
                        report.measurementsImported++;
                    }
                }
            }
        }
        row.clear();
    }
}
