package com.syterel.childgrowthtracker.growthcore.core;

import app.growth.AppUtils;
import app.growth.GrowthChart;
import app.growth.ServiceLocator;

import app.auth.SecureRandomSource;

import app.date.CalendarDate;

import app.dispatch.SortComparator;

import chart.Point;

import growth.chart.ChildPhotos;
import growth.chart.ChildRecord;
import growth.chart.GrowthRecord;
import growth.chart.DeletedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

import app.gender.Gender;

import kotlin.collections.CollectionsKt;

/**
 * Profile data plus its measurements. Equality compares name, birth and due dates, gender and
 * notes only. Id, owner, photo, revision, linked and pending ids and measurements are ignored.
 */
public final class Child {

    public final HashSet<String> linkedIds;

    public final HashSet<String> pendingIds;
    public int revision;

    public final ChildRecord info;

    public final ArrayList<GrowthRecord> measurements;

    public Child() {
        this.info = new ChildRecord();
        this.measurements = new ArrayList();
        this.linkedIds = new HashSet();
        this.pendingIds = new HashSet();
        // The object registered under ServiceLocator.logger must be a SecureRandomSource, or this
        // cast throws. GrowthCoreFactory.initDependencies registers it, so it must run before any
        // Child is created this way.
        SecureRandomSource source = (SecureRandomSource) ServiceLocator.logger.get();
        Random random = source.random;
        long seed = source.seed;
        // Mix the install seed into the random low bits of the id
        long bits = seed == 0L ? random.nextLong() : random.nextInt() ^ seed;
        // The high half of the UUID is the creation time in milliseconds. nextInt is sign-extended
        // before the XOR, so with a seed only the low 32 bits change per call. The upper 32 bits
        // are the seed's, inverted when the int is negative.
        this.info.id = new UUID(System.currentTimeMillis(), bits).toString();
    }

    public static final ChildPhotos Companion = new ChildPhotos();

    /**
     * Deep copy: new sets and list, and each measurement is wrapped in a new GrowthRecord. Editing
     * the copy's records leaves the source's records alone.
     */
    public Child(Child child) {
        AppUtils.checkParameterNotNull(child, "other");
        this.info = new ChildRecord();
        this.measurements = new ArrayList();
        this.linkedIds = new HashSet();
        this.pendingIds = new HashSet();
        this.info.copyFrom(child.info);
        this.revision = child.revision;
        this.linkedIds.addAll(child.linkedIds);
        this.pendingIds.addAll(child.pendingIds);
        for (GrowthRecord recordcopy : (ArrayList<GrowthRecord>) child.measurements) {
            this.measurements.add(new GrowthRecord(recordcopy));
        }
    }

    /**
     * Builds a record with only the id set: revision 0 and all collections empty.
     */
    public Child(String id) {
        AppUtils.checkParameterNotNull(id, "id");
        this.info = new ChildRecord();
        this.measurements = new ArrayList();
        this.linkedIds = new HashSet();
        this.pendingIds = new HashSet();
        this.info.id = id;
    }

    /**
     * With withLists false, only info and revision are copied. The id sets and measurements start
     * empty.
     */
    public Child(Child child, boolean withLists) {
        AppUtils.checkParameterNotNull(child, "other");
        this.info = new ChildRecord();
        this.measurements = new ArrayList();
        this.linkedIds = new HashSet();
        this.pendingIds = new HashSet();
        this.info.copyFrom(child.info);
        this.revision = child.revision;
        if (withLists) {
            this.linkedIds.addAll(child.linkedIds);
            this.pendingIds.addAll(child.pendingIds);
            for (GrowthRecord recordcopy : (ArrayList<GrowthRecord>) child.measurements) {
                this.measurements.add(new GrowthRecord(recordcopy));
            }
            this.revision = child.revision;
        }
    }

    /**
     * Walks from the end of the list and uses the last measurement inside the chart bounds, so
     * list order decides the result. 200.0 means no measurement fell within the bounds.
     */
    public final double findDistance(GrowthChart chart) {
        if (this.measurements.size() > 0) {
            for (int i = this.measurements.size() -1; i>= 0 ; i--) {
                if (((GrowthRecord) this.measurements.get(i)).isInRange(chart.measure,chart.chartType, chart.getLowerBound(), chart.getUpperBound(),this,false)) {
                    Point p = ((GrowthRecord) this.measurements.get(i)).plotPoint(chart.measure,chart.chartType, chart.unit,this,false);
                    return chart.percentileOf(p.x, p.y);
                }
            }
        }
        return 200.0;
    }

    /**
     * Same selection as findDistance. 0F is returned when nothing is in range, which looks the
     * same as a plotted value of zero.
     */
    public final float findValue(GrowthChart chart) {
        if (this.measurements.size() > 0) {
            for (int i = this.measurements.size() -1; i>= 0 ; i--) {
                if (((GrowthRecord) this.measurements.get(i)).isInRange(chart.measure,chart.chartType, chart.getLowerBound(), chart.getUpperBound(),this,false)) {
                    Point p = ((GrowthRecord) this.measurements.get(i)).plotPoint(chart.measure,chart.chartType, chart.unit,this,false);
                    return p.y;
                }
            }
        }
        return 0F;
    }

    /**
     * Owner, id and revision are not written. "del" is always 0. The date keys appear only when
     * that date is set.
     */
    public final HashMap<String, Object> toMap() {
        HashMap<String, Object> childmap = new HashMap<>();
        ChildRecord info = this.info;
        childmap.put("n", info.name);
        childmap.put("g", Integer.valueOf(Gender.encode(info.sex)));
        childmap.put("photo", info.parentName);

        childmap.put("del", 0L);
        CalendarDate calendarDate = info.birthDate;
        if (calendarDate != null) {
            childmap.put("bd", Integer.valueOf(calendarDate.packed));
            childmap.put("b", Long.valueOf(calendarDate.toMillis()));
        }
        CalendarDate dueDate = info.dueDate;
        if (dueDate != null) {
            childmap.put("dd", Integer.valueOf(dueDate.packed));
            childmap.put("d", Long.valueOf(dueDate.toMillis()));
        }
        Object notes;
        // notes must be non-null here; setNotes rejects null.
        if (info.notes.length() != 0) {
            notes = info.notes;
        } else {
            // Empty notes are stored as a placeholder value
            notes = new DeletedValue();
        }
        childmap.put("z", notes);
        return childmap;
    }

    public final void addMeasurement(GrowthRecord measurement) {
        AppUtils.checkParameterNotNull(measurement, "measurement");
        this.measurements.add(measurement);
    }

    /**
     * Removes only the first record whose id matches and returns it, or null when none matches.
     */
    public final GrowthRecord removeMeasurement(String measId) {
        AppUtils.checkParameterNotNull(measId, "measId");
        ArrayList freshlist = this.measurements;
        Iterator iter = freshlist.iterator();
        int i = 0;
        while (iter.hasNext()) {
            if (!AppUtils.objectEquals(((GrowthRecord)iter.next() ).recordId, measId)) {
                ++i;
            } else {
                break;
            }
        }
        // The index reaches the size when no record matched
        if (i == freshlist.size()) {
            i = -1;
        }
        if (i < 0) {
            return null;
        }
        return  (GrowthRecord)freshlist.remove(i);
    }

    @Override
    public final int hashCode() {
        // A missing date hashes as 0, the same way sameAs treats it, so equal children get equal
        // hashes.
        CalendarDate calendarDate = this.info.birthDate;
        int timer = 0;
        if (calendarDate != null) {
            timer = calendarDate.packed;
        }

        CalendarDate dueDate = this.info.dueDate;
        int duePacked = dueDate != null ? dueDate.packed : 0;
        timer = 37 * (timer + 37) + duePacked;
        return (37 * (37 * timer + Gender.encode(this.info.sex)) + this.info.notes.hashCode());
    }

    /**
     * A missing date compares as packed value 0, so it matches a date whose packed value is 0.
     */
    public final boolean sameAs(Child child) {
        AppUtils.checkParameterNotNull(child, "other");
        CalendarDate d1 = this.info.birthDate;
        int timerAMax = (d1 != null)?d1.packed:0;
        CalendarDate d2 = this.info.dueDate;
        int timerBMax = (d2 != null)?d2.packed:0;
        CalendarDate a_d1 = child.info.birthDate;
        int timerAMin = (a_d1 != null)?a_d1.packed:0;
        CalendarDate a_d2 = child.info.dueDate;
        int timerBMin = (a_d2 != null)?a_d2.packed:0;
        return (!AppUtils.objectEquals(this.info.name, child.info.name) || timerAMax != timerAMin || timerBMax != timerBMin || this.info.sex != child.info.sex ||  !AppUtils.objectEquals(this.info.notes, child.info.notes))?false:true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Child)) {
            return false;
        }
        return this.sameAs((Child) obj);
    }

    public final void setGender(int ind) {
        AppUtils.checkParameterNotNull(ind, "g");
        this.info.sex = ind;
    }

    public final void setName(String nam_e) {
        AppUtils.checkParameterNotNull(nam_e, "name");
        this.info.name = nam_e;
    }

    public final void setNotes(String prms_) {
        AppUtils.checkParameterNotNull(prms_, "notes");
        this.info.notes = prms_;
    }

    public final void setOwner(String value_) {
        AppUtils.checkParameterNotNull(value_, "owner");
        this.info.photoPath = value_;
    }

    public final void setPhoto(String adr) {
        AppUtils.checkParameterNotNull(adr, "photo");
        this.info.parentName = adr;
    }

    public final void sortMeasurements() {
        GrowthRecord.Companion.getClass();
        SortComparator comparator = new SortComparator(1);
        CollectionsKt.sortWith(this.measurements, comparator);
    }

    public final boolean hasBirthDate() {
        if (this.info.birthDate != null) {
            return true;
        }
        return false;
    }

    public final boolean hasEndDate() {
        if (this.info.dueDate != null) {
            return true;
        }
        return false;
    }

    public final boolean isFemale() {
        if (this.info.birthOrder == 1) {
            return true;
        }
        return false;
    }
}
