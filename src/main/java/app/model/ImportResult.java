package app.model;

/**
 * Outcome of one import: ChildCsvXmlImporter and CsvParser count what they read into it, and
 * ChildImporter adds the target, the duplicates and the children that the limits skipped.
 */
public final class ImportResult {
    public boolean failed;
    public String errorMessage;
    public String targetChildId = "";
    public String childName = "";
    public int measurementsImported;
    public int duplicates;
    public int childrenRead;
    public int limitSkipped;
}
