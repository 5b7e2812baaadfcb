package com.syterel.childgrowthtracker;

import android.app.Application;
import android.content.Context;

import app.auth.ChildrenDbHelper;
import app.auth.GrowthDatabase;
import app.auth.InsertChildAction;
import app.date.DateFactory;

import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;

import growth.chart.GrowthRecord;
import growth.chart.MeasureUnit;
import growth.chart.Measurement;
import growth.chart.Measurement2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * After prepare(), writes children through GrowthDatabase before the app starts, then starts GrowthTrackerApplication
 * (tests run a plain Application, so the store is written before the app's onCreate) and waits until
 * its ChildRecordManager holds them.
 */
final class TestChildren {

    /** First step of each test: a fresh factory; child and record ids draw on the random source that initDependencies registers. */
    static void prepare() {
        // The sign-in stand-in is static: the auth listeners of earlier tests' apps are dropped.
        ((java.util.List<?>) ReflectionHelpers.getField(com.google.firebase.auth.FirebaseAuth.getInstance(), "listeners")).clear();
        GrowthCoreFactory.instance = null;
        GrowthCoreFactory.initialized = false;
        GrowthCoreFactory.initDependencies(RuntimeEnvironment.getApplication());
    }

    static ChildRecordManager startWith(Child... children) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChildrenDbHelper helper = new ChildrenDbHelper(context);
        GrowthDatabase database = new GrowthDatabase(helper, CoroutineScopeKt.MainScope(), Dispatchers.getIO());
        helper.database = database;
        for (int i = 0; i < children.length; i++) {
            // The index names the child's measurement table.
            InsertChildAction insert = new InsertChildAction(database, children[i], i);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> insert.invoke(continuation));
        }

        GrowthTrackerApplication app = new GrowthTrackerApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach", ClassParameter.from(Context.class, context));
        app.onCreate();

        ChildRecordManager manager = GrowthCoreFactory.instance;
        for (int i = 0; i < 200 && manager != null && manager.children.size() < children.length; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return manager;
    }

    static Child child(String name, int gender, int year, int month, int day, GrowthRecord... records) {
        Child child = new Child();
        child.setName(name);
        child.setGender(gender);
        child.info.birthDate = DateFactory.fromYmd(year, month, day);
        child.info.dueDate = DateFactory.fromYmd(year, month, day);
        for (GrowthRecord record : records) {
            child.addMeasurement(record);
        }
        return child;
    }

    static GrowthRecord record(int year, int month, int day, double kg, double cm, int sequence) {
        GrowthRecord record = new GrowthRecord(DateFactory.fromYmd(year, month, day), new Measurement(kg, 0.0, MeasureUnit.KG),
                new Measurement2(0.0, cm, MeasureUnit.CM), new Measurement2(), "");
        record.sequence = sequence;
        return record;
    }
}
