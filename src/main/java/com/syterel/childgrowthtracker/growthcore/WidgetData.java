/*
 * Stores widget settings for one child together with a computed plot point. computeValues fills
 * valueX, valueY and percentile from a Child's measurements, and save writes the object as JSON
 * under "widget_" plus childId. Companion.load reads it back, moves data found under the bare id
 * to the prefixed key, and rewrites birthDate values outside a set range. The nested $serializer
 * maps the eleven fields to short keys and decodes through the seen-bit constructor, which gives
 * every absent field its default. No field is required, so "{}" decodes to an all-default object.
 */
package com.syterel.childgrowthtracker.growthcore;

import app.date.DateFactory;
import app.growth.GrowthChart;
import app.prefs.PreferenceStore;

import chart.Point;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import growth.chart.BodyMetric;
import growth.chart.ChartSelector;
import growth.chart.GrowthRecord;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.AbstractEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetData {
    public static final Companion COMPANION = new Companion();
    /**
     * jsonDecoder skips keys the descriptor lacks, so stored JSON with extra keys still loads.
     * jsonEncoder sets encodeDefaults, which makes shouldEncodeElementDefault true, so save writes
     * all eleven fields.
     */
    public static final Json jsonDecoder = JsonKt.Json(Json.Default, builder -> { builder.setIgnoreUnknownKeys(true); return Unit.INSTANCE; });
    public static final Json jsonEncoder = JsonKt.Json(Json.Default, builder -> { builder.setEncodeDefaults(true); return Unit.INSTANCE; });

    /**
     * Serialized as "bd". Companion.load may replace it with DateFactory's packed value.
     */
    public long birthDate;

    /**
     * Serialized as "g", with a default of 0.
     */
    public int standard;

    public String childId = "";

    public String name = "";

    /**
     * Serialized as "chart". computeValues passes it to ChartSelector.fromId.
     */
    public int chartType = 0;

    /**
     * Serialized as "uc". computeValues passes it to plotPoint, GrowthChart and isInRange.
     */
    public boolean useCustom = false;

    /**
     * Serialized as "mt". computeValues maps 1 to WEIGHT, 2 to HEIGHT, 3 to HEAD and 4 to BMI; any
     * other value makes it return without changing anything.
     */
    public int measureType = 0;

    /**
     * Serialized as "mm". Only the value 1 makes computeValues also compute percentile.
     */
    public int measureMode = 0;

    /**
     * valueX, valueY and percentile are serialized as "mx", "my" and "mp". computeValues sets all
     * three to -1 before searching, so -1 means no matching record or no percentile.
     */
    public float valueX = 0.0f;

    public float valueY = 0.0f;

    public float percentile = 0.0f;

    public WidgetData() {
    }

    /**
     * Bit 1<<i marks element i as decoded: 1 cid, 2 name, 4 bd, 8 g, 16 chart, 32 uc, 64 mt, 128
     * mm, 256 mx, 512 my, 1024 mp. Example: {"cid":"a","mt":2} gives seen = 65, so childId "a" and
     * measureType 2 are kept and every other field takes its default.
     */
    public WidgetData(int seen, String childId, String name, long birthDate, int standard, int chartType, boolean useCustom, int measureType, int measureMode, float valueX, float valueY, float percentile) {
        // seen & 0 is always 0, so this never throws, which fits a descriptor where every element
        // is optional.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        if ((seen & 1) == 0) {
            this.childId = "";
        } else {
            this.childId = childId;
        }
        if ((seen & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        long date = 0;
        if ((seen & 4) != 0) {
            date = birthDate;
        }
        this.birthDate = date;
        if ((seen & 8) == 0) {
            this.standard = 0;
        } else {
            this.standard = standard;
        }
        if ((seen & 16) == 0) {
            this.chartType = 0;
        } else {
            this.chartType = chartType;
        }
        if ((seen & 32) == 0) {
            this.useCustom = false;
        } else {
            this.useCustom = useCustom;
        }
        if ((seen & 64) == 0) {
            this.measureType = 0;
        } else {
            this.measureType = measureType;
        }
        if ((seen & 128) == 0) {
            this.measureMode = 0;
        } else {
            this.measureMode = measureMode;
        }
        if ((seen & 256) == 0) {
            this.valueX = 0.0f;
        } else {
            this.valueX = valueX;
        }
        if ((seen & 512) == 0) {
            this.valueY = 0.0f;
        } else {
            this.valueY = valueY;
        }
        if ((seen & 1024) == 0) {
            this.percentile = 0.0f;
        } else {
            this.percentile = percentile;
        }
    }

    /**
     * Picks the metric from measureType and the chart from chartType, then walks the measurements
     * from last to first. Example: with measureType 2, the last record that has a height supplies
     * valueX and valueY. percentile stays -1 unless measureMode is 1 and that record is in range.
     */
    public final void computeValues(Child child) {
        BodyMetric selected = null;
        int type = this.measureType;
        BodyMetric metric = null;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        selected = BodyMetric.BMI;
                    }
                } else {
                    selected = BodyMetric.HEAD;
                }
            } else {
                selected = BodyMetric.HEIGHT;
            }
            metric = selected;
        } else {
            metric = BodyMetric.WEIGHT;
        }
        if (type > 0 && metric != null) {
            // If the stored chart id is not among ChartSelector.selectedCharts(), the first
            // selected chart is used instead.
            GrowthStandard fromId = ChartSelector.fromId(this.chartType);
            ArrayList arrayList = ChartSelector.selectedCharts();
            if (!arrayList.contains(fromId)) {
                fromId = (GrowthStandard) arrayList.get(0);
            }
            // The metric's own unit is used both for the plot point and for the chart that gives
            // the percentile.
            MeasureUnit measureUnit = metric.getUnit();
            ArrayList records = child.measurements;
            int size = records.size();
            // These resets happen only when a metric was chosen. An unknown measureType keeps the
            // earlier values.
            this.valueX = -1.0f;
            this.valueY = -1.0f;
            this.percentile = -1.0f;
            // only the most recent record holding this metric is used
            for (int index = size - 1; -1 < index; index--) {
                GrowthRecord growthRecord = (GrowthRecord) records.get(index);
                if (growthRecord.hasValue(metric)) {
                    Point plotPoint = growthRecord.plotPoint(metric, fromId, measureUnit, child, this.useCustom);
                    this.valueX = plotPoint.x;
                    this.valueY = plotPoint.y;
                    if (this.measureMode == 1) {
                        GrowthChart growthChart = new GrowthChart(fromId, metric, child.info.sex, measureUnit, this.useCustom);
                        // percentile is set only when the record lies between the chart curves'
                        // lowerBound and upperBound. Otherwise x and y are set but percentile
                        // stays -1.
                        if (growthRecord.isInRange(metric, fromId, (float) growthChart.curves.lowerBound, (float) growthChart.curves.upperBound, child, this.useCustom)) {
                            this.percentile = (float) growthChart.percentileOf(this.valueX, this.valueY);
                        }
                    }
                    // The search stops at the first match. If no record holds the metric, all
                    // three values remain -1.
                    return;
                }
            }
        }
    }

    /**
     * Writes under prefsKey(childId) using jsonEncoder, so every field, including defaults, is
     * stored. Companion.load reads the same key.
     */
    public final void save(PreferenceStore preferenceStore) {
        Intrinsics.checkNotNullParameter(preferenceStore, "prefs");
        Companion companion = COMPANION;
        String str = this.childId;
        String prefsKey = Companion.prefsKey(str);
        Json json = jsonEncoder;
        KSerializer serializer = companion.serializer();
        preferenceStore.putString(prefsKey, json.encodeToString(serializer, this), false);
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Example: prefsKey("abc") returns "widget_abc". save and load both build keys here, so
         * any change to the format affects both.
         */
        public static String prefsKey(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return "widget_" + id;
        }

        /**
         * Looks up the prefixed key first, then the bare id. If neither exists, json stays "{}",
         * which decodes to an all-default object.
         */
        public final WidgetData load(PreferenceStore preferenceStore, String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(preferenceStore, "prefs");
            String json = "{}";
            if (preferenceStore.contains(prefsKey(id))) {
                json = preferenceStore.getString(prefsKey(id), "{}");
            } else if (preferenceStore.contains(id)) {
                // move data stored under the bare id to the prefixed key
                try {
                    // Put, remove and commit all run before json is set. If any of them throws,
                    // the exception is swallowed and json stays "{}", so the result has all
                    // defaults.
                    String legacy = preferenceStore.getString(id, "{}");
                    preferenceStore.putString(prefsKey(id), legacy, false);
                    preferenceStore.remove(id, false);
                    preferenceStore.commit();
                    json = legacy;
                } catch (Exception unused) {
                }
            }
            Intrinsics.checkNotNullParameter(json, "s");
            // Malformed JSON throws from this call, since only the migration step is wrapped in a
            // try.
            WidgetData widgetData = (WidgetData) WidgetData.jsonDecoder.decodeFromString(serializer(), json);
            // Values from 972000 to 1050000 inclusive, and 0, are kept as stored. Any other value
            // is passed to DateFactory.fromMillis and replaced by its packed field. Example:
            // 1000000 stays, while 1050001 is converted.
            if ((widgetData.birthDate > 1050000 || widgetData.birthDate < 972000) && widgetData.birthDate != 0) {
                widgetData.birthDate = DateFactory.fromMillis(widgetData.birthDate).packed;
            }
            return widgetData;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // All eleven elements are added as optional (true). Their order gives indices 0 to 10,
            // and index i matches bit 1<<i in the seen-bit constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.syterel.childgrowthtracker.growthcore.WidgetData", serializer, 11);
            pluginGeneratedSerialDescriptor.addElement("cid", true);
            pluginGeneratedSerialDescriptor.addElement("name", true);
            pluginGeneratedSerialDescriptor.addElement("bd", true);
            pluginGeneratedSerialDescriptor.addElement("g", true);
            pluginGeneratedSerialDescriptor.addElement("chart", true);
            pluginGeneratedSerialDescriptor.addElement("uc", true);
            pluginGeneratedSerialDescriptor.addElement("mt", true);
            pluginGeneratedSerialDescriptor.addElement("mm", true);
            pluginGeneratedSerialDescriptor.addElement("mx", true);
            pluginGeneratedSerialDescriptor.addElement("my", true);
            pluginGeneratedSerialDescriptor.addElement("mp", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            WidgetData widgetData = (WidgetData) obj;
            serialize(encoder, widgetData);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
            // The order must follow the descriptor: two strings, a long, two ints, a boolean, two
            // ints, then three floats.
            return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE, intSerializer, intSerializer, BooleanSerializer.INSTANCE, intSerializer, intSerializer, floatSerializer, floatSerializer, floatSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, WidgetData widgetData) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(widgetData, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Companion companion = WidgetData.COMPANION;
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
            // Fields equal to their defaults are omitted unless output.shouldEncodeElementDefault is true. The
            // defaults must match those in the seen-bit constructor.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(widgetData.childId, "")) {
                ((AbstractEncoder) output).encodeStringElement(serialDesc, 0, widgetData.childId);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(widgetData.name, "")) {
                ((AbstractEncoder) output).encodeStringElement(serialDesc, 1, widgetData.name);
            }
            // birthDate and useCustom are written in two steps, the element index through
            // encodeElement and then the raw value, while the other fields use the combined
            // element calls.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || widgetData.birthDate != 0) {
                AbstractEncoder glideEncoder = (AbstractEncoder) output;
                glideEncoder.encodeElement(serialDesc, 2);
                glideEncoder.encodeLong(widgetData.birthDate);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || widgetData.standard != 0) {
                ((AbstractEncoder) output).encodeIntElement(serialDesc, 3, widgetData.standard);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || widgetData.chartType != 0) {
                ((AbstractEncoder) output).encodeIntElement(serialDesc, 4, widgetData.chartType);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || widgetData.useCustom) {
                AbstractEncoder glideEncoder2 = (AbstractEncoder) output;
                glideEncoder2.encodeElement(serialDesc, 5);
                glideEncoder2.encodeBoolean(widgetData.useCustom);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || widgetData.measureType != 0) {
                ((AbstractEncoder) output).encodeIntElement(serialDesc, 6, widgetData.measureType);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || widgetData.measureMode != 0) {
                ((AbstractEncoder) output).encodeIntElement(serialDesc, 7, widgetData.measureMode);
            }
            // Float.compare treats -0.0f as different from 0.0f. So -1.0f or -0.0f is written, and
            // only a true 0.0f is skipped when defaults are not requested.
            if (output.shouldEncodeElementDefault(serialDesc, 8) || Float.compare(widgetData.valueX, 0.0f) != 0) {
                ((AbstractEncoder) output).encodeFloatElement(serialDesc, 8, widgetData.valueX);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || Float.compare(widgetData.valueY, 0.0f) != 0) {
                ((AbstractEncoder) output).encodeFloatElement(serialDesc, 9, widgetData.valueY);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 10) || Float.compare(widgetData.percentile, 0.0f) != 0) {
                ((AbstractEncoder) output).encodeFloatElement(serialDesc, 10, widgetData.percentile);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public final WidgetData deserialize(Decoder decoder) {
            WidgetData widgetData;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // The return value of decodeSequentially is not used, so fields are always read
            // through the decodeElementIndex loop below.
            input.decodeSequentially();
            String childId = null;
            String name = null;
            long birthDate = 0;
            int seen = 0;
            int standard = 0;
            int chartType = 0;
            boolean useCustom = false;
            int measureType = 0;
            int measureMode = 0;
            float valueX = 0.0f;
            float valueY = 0.0f;
            float percentile = 0.0f;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    childId = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                } else if (index == 1) {
                    name = input.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                } else if (index == 2) {
                    birthDate = input.decodeLongElement(serialDesc, 2);
                    seen |= 4;
                } else if (index == 3) {
                    standard = input.decodeIntElement(serialDesc, 3);
                    seen |= 8;
                } else if (index == 4) {
                    chartType = input.decodeIntElement(serialDesc, 4);
                    seen |= 16;
                } else if (index == 5) {
                    useCustom = input.decodeBooleanElement(serialDesc, 5);
                    seen |= 32;
                } else if (index == 6) {
                    measureType = input.decodeIntElement(serialDesc, 6);
                    seen |= 64;
                } else if (index == 7) {
                    measureMode = input.decodeIntElement(serialDesc, 7);
                    seen |= 128;
                } else if (index == 8) {
                    valueX = input.decodeFloatElement(serialDesc, 8);
                    seen |= 256;
                } else if (index == 9) {
                    valueY = input.decodeFloatElement(serialDesc, 9);
                    seen |= 512;
                } else if (index != 10) {
                    // An index outside 0 to 10 means an element this descriptor does not define,
                    // and decoding stops with UnknownFieldException.
                    throw new UnknownFieldException(index);
                } else {
                    percentile = input.decodeFloatElement(serialDesc, 10);
                    seen |= 1024;
                }
            }
            input.endStructure(serialDesc);
            widgetData = new WidgetData(seen, childId, name, birthDate, standard, chartType, useCustom, measureType, measureMode, valueX, valueY, percentile);
            return widgetData;
        }
    }
}
