package com.syterel.childgrowthtracker.growthcore;

import app.growth.q;

import kotlin.jvm.functions.Function1;

import q4.t_2;

import q5.f_2;

import z4.g_2;

/**
 * Holds no state, so the single INSTANCE serves every builder. invoke only sets c on the builder
 * it receives.
 */
public final class JsonSettings extends g_2 implements Function1 {
    public static final JsonSettings INSTANCE = new JsonSettings();

    public JsonSettings() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        f_2 jsonBuilder = (f_2) obj;
        q.k(jsonBuilder, "$this$Json");
        jsonBuilder.c = true;
        return t_2.a;
    }
}
