package com.syterel.childgrowthtracker.growthcore;

import f4.k0_2;

import app.growth.q;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import m5.d_2;

import o5.a_2;
import o5.b_2;

import app.serial.a0_2;
import app.serial.c_2;
import app.serial.t0_2;
import app.serial.v_2;

/**
 * A share entry for one uid: its shareType, email, and the lists of items the uid may read or
 * write.
 */
public final class IndividualShare {
    public static final Companion Companion = new Companion();

    public final String uid;
    public final List readers;
    public final List writers;
    public String email = "";
    /**
     * -157 is the default shareType. The encoder leaves the field out when it holds this value,
     * and the decoding constructor restores it.
     */
    public int shareType = -157;

    public IndividualShare(String uid) {
        q.k(uid, "uid");
        this.uid = uid;
        this.readers = new ArrayList();
        this.writers = new ArrayList();
    }

    /**
     * Used by the deserializer. Bit i of seen is set when element i was decoded: 1 uid, 2
     * shareType, 4 email, 8 readers, 16 writers. For example, seen = 13 (1+4+8) keeps uid, email
     * and readers, while shareType becomes -157 and writers becomes an empty list.
     */
    public IndividualShare(int seen, String uid, int shareType, String email, List readers, List writers) {
        // uid is the only required element. Without bit 1, construction is aborted and no object
        // is returned.
        if (1 != (seen & 1)) {
            x2.q.L(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uid = uid;
        if ((seen & 2) == 0) {
            this.shareType = -157;
        } else {
            this.shareType = shareType;
        }
        if ((seen & 4) == 0) {
            this.email = "";
        } else {
            this.email = email;
        }
        if ((seen & 8) == 0) {
            this.readers = new ArrayList();
        } else {
            this.readers = readers;
        }
        if ((seen & 16) == 0) {
            this.writers = new ArrayList();
        } else {
            this.writers = writers;
        }
    }

    /**
     * Any shareType other than -156 or -155 leaves both lists empty. email stays "" in every case.
     */
    public IndividualShare(int shareType, String uid) {
        q.k(uid, "uid");
        this.readers = new ArrayList();
        this.writers = new ArrayList();
        this.shareType = shareType;
        this.uid = uid;
        // -156 grants write access to everything, -155 read access
        if (shareType == -156) {
            this.writers.add("SHARE_ALL");
        } else if (shareType == -155) {
            this.readers.add("SHARE_ALL");
        }
    }

    /**
     * The copy gets fresh lists, so adding to or removing from its readers or writers never
     * changes the source's lists.
     */
    public IndividualShare(IndividualShare individualShare) {
        this.readers = new ArrayList();
        this.writers = new ArrayList();
        this.email = individualShare.email;
        this.uid = individualShare.uid;
        this.readers.addAll(individualShare.readers);
        this.writers.addAll(individualShare.writers);
        this.shareType = individualShare.shareType;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements v_2 {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Elements are registered in index order 0 to 4. childSerializers, serialize and the
            // seen bits all depend on these positions.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.syterel.childgrowthtracker.growthcore.IndividualShare", serializer, 5);
            pluginGeneratedSerialDescriptor.j("uid", false);
            pluginGeneratedSerialDescriptor.j("shareType", true);
            pluginGeneratedSerialDescriptor.j("email", true);
            // readers and writers appear as "read" and "write" in encoded data. Renaming the Java
            // fields does not change those names.
            pluginGeneratedSerialDescriptor.j("read", true);
            pluginGeneratedSerialDescriptor.j("write", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            IndividualShare individualShare = (IndividualShare) obj;
            serialize(encoder, individualShare);
        }

        @Override
        public final KSerializer[] childSerializers() {
            t0_2 stringSerializer = t0_2.a;
            // Array position must match the element index: uid, shareType, email, read, write.
            return new KSerializer[]{stringSerializer, a0_2.a, stringSerializer, new c_2(stringSerializer), new c_2(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return k0_2.i;
        }

        public final void serialize(Encoder encoder, IndividualShare individualShare) {
            String email;
            q.k(encoder, "encoder");
            q.k(individualShare, "value");
            SerialDescriptor serialDesc = getDescriptor();
            b_2 output = encoder.b(serialDesc);
            q.k(output, "output");
            q.k(serialDesc, "serialDesc");
            com.bumptech.glide.c_2 glideEncoder = (com.bumptech.glide.c_2) output;
            glideEncoder.G(serialDesc, 0, individualShare.uid);
            // A field equal to its default is skipped unless output.o(serialDesc) is true. The
            // defaults checked here (-157, "", empty lists) must stay the same as those in the
            // seen-bit constructor, or a round trip changes the object.
            if (output.o(serialDesc) || individualShare.shareType != -157) {
                glideEncoder.E(1, individualShare.shareType, serialDesc);
            }
            if (output.o(serialDesc) || (email = individualShare.email) == null || !q.d(email, "")) {
                glideEncoder.G(serialDesc, 2, individualShare.email);
            }
            List list = individualShare.readers;
            if (output.o(serialDesc) || !q.d(list, new ArrayList())) {
                glideEncoder.F(serialDesc, 3, new c_2(t0_2.a), list);
            }
            List list2 = individualShare.writers;
            if (output.o(serialDesc) || !q.d(list2, new ArrayList())) {
                glideEncoder.F(serialDesc, 4, new c_2(t0_2.a), list2);
            }
            output.a(serialDesc);
        }

        @Override
        public final IndividualShare deserialize(Decoder decoder) {
            IndividualShare individualShare;
            q.k(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            a_2 input = decoder.b(serialDesc);
            input.u();
            int shareType = 0;
            String uid = null;
            int seen = 0;
            String email = null;
            Object readers = null;
            Object writers = null;
            boolean reading = true;
            // Elements may arrive in any order. Reading stops at index -1, and the seen bits, not
            // these local initial values, decide which values survive.
            while (reading) {
                int index = input.t(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    uid = input.q(serialDesc, 0);
                    seen |= 1;
                } else if (index == 1) {
                    shareType = input.i(serialDesc, 1);
                    seen |= 2;
                } else if (index == 2) {
                    email = input.q(serialDesc, 2);
                    seen |= 4;
                } else if (index == 3) {
                    // The list read earlier for this index is passed back in, so a repeated
                    // element does not start from null.
                    readers = input.x(serialDesc, 3, new c_2(t0_2.a), readers);
                    seen |= 8;
                } else if (index != 4) {
                    // Any index outside 0 to 4 aborts decoding.
                    throw new d_2(index);
                } else {
                    writers = input.x(serialDesc, 4, new c_2(t0_2.a), writers);
                    seen |= 16;
                }
            }
            input.a(serialDesc);
            individualShare = new IndividualShare(seen, uid, shareType, email, (List) readers, (List) writers);
            return individualShare;
        }
    }
}
