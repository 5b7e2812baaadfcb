/*
 * Models one share entry: a required uid, an integer shareType, an email and two lists of strings,
 * readers and writers, which hold granted entries such as "SHARE_ALL". Objects come either from
 * the plain constructors or from the nested $serializer. The serializer writes the five fields
 * under the keys uid, shareType, email, read and write, and reads them back through the seen-bit
 * constructor. The defaults used by that constructor and by the field initializers (-157, "",
 * empty lists) are the same values the serializer leaves out when writing. As a result, a field
 * omitted on output comes back equal on input.
 */
package com.syterel.childgrowthtracker.growthcore;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.AbstractEncoder;
import kotlin.jvm.internal.Intrinsics;

public final class IndividualShare {
    public static final Companion Companion = new Companion();

    /**
     * Every constructor sets this field once. It is the only field that must be present when
     * decoding.
     */
    public final String uid;
    /**
     * The references are final, but the lists stay mutable. The copy constructor gives each copy
     * its own lists. In JSON these lists appear as "read" and "write".
     */
    public final List readers;
    public final List writers;
    public String email = "";
    /**
     * -157 is the value the serializer treats as the default, so it is omitted unless the encoder
     * asks for defaults.
     */
    public int shareType = -157;

    public IndividualShare(String uid) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.readers = new ArrayList();
        this.writers = new ArrayList();
    }

    /**
     * $serializer.deserialize calls this with a bit mask of the keys it decoded: bit 1 for uid, 2
     * for shareType, 4 for email, 8 for read and 16 for write. Each field whose bit is clear gets
     * its default and its argument is ignored. Example: with seen = 11 (1|2|8), uid, shareType and
     * readers are kept, email becomes "" and writers becomes a new empty list.
     */
    public IndividualShare(int seen, String uid, int shareType, String email, List readers, List writers) {
        // A clear bit 1 means uid was never decoded. throwMissingFieldException then reports it
        // through the descriptor's field names, so no object is built with a null uid.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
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
     * Example: IndividualShare(-155, "u1") gives readers ["SHARE_ALL"], writers [] and email "".
     * Any type other than -156 or -155 leaves both lists empty.
     */
    public IndividualShare(int shareType, String uid) {
        Intrinsics.checkNotNullParameter(uid, "uid");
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
     * The lists are filled into fresh ArrayLists, so adding to the copy's readers or writers
     * leaves the source unchanged, while the String elements themselves are shared. A null
     * argument fails with a NullPointerException at the first field read.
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
        /**
         * Returns the single shared $serializer.INSTANCE, which Json encode and decode calls use
         * for this class.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The order of addElement calls fixes indices 0 to 4, which serialize, deserialize and
            // childSerializers all rely on. Only uid is added as non-optional (false), matching
            // the bit-1 check in the seen-bit constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.syterel.childgrowthtracker.growthcore.IndividualShare", serializer, 5);
            pluginGeneratedSerialDescriptor.addElement("uid", false);
            pluginGeneratedSerialDescriptor.addElement("shareType", true);
            pluginGeneratedSerialDescriptor.addElement("email", true);
            pluginGeneratedSerialDescriptor.addElement("read", true);
            pluginGeneratedSerialDescriptor.addElement("write", true);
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
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // These entries must follow the descriptor's element order: string uid, int shareType,
            // string email, then a string list for read and one for write.
            return new KSerializer[]{stringSerializer, IntSerializer.INSTANCE, stringSerializer, new ArrayListSerializer(stringSerializer), new ArrayListSerializer(stringSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * uid is always written. Each other field is written only when it differs from its default
         * or the encoder asks for defaults. Example: a share built by IndividualShare(-155, "u1")
         * writes uid, shareType -155 and read ["SHARE_ALL"], and skips email and write.
         */
        public final void serialize(Encoder encoder, IndividualShare individualShare) {
            String email;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(individualShare, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
            AbstractEncoder glideEncoder = (AbstractEncoder) output;
            glideEncoder.encodeStringElement(serialDesc, 0, individualShare.uid);
            // A field equal to its default is skipped unless output.shouldEncodeElementDefault is true. The
            // defaults checked here (-157, "", empty lists) must stay the same as those in the
            // seen-bit constructor, or a round trip changes the object.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || individualShare.shareType != -157) {
                glideEncoder.encodeIntElement(serialDesc, 1, individualShare.shareType);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || (email = individualShare.email) == null || !Intrinsics.areEqual(email, "")) {
                glideEncoder.encodeStringElement(serialDesc, 2, individualShare.email);
            }
            List list = individualShare.readers;
            // The list is compared to a new empty ArrayList through equals. Any empty list
            // therefore counts as the default whatever its class, and any list with entries is
            // written.
            if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(list, new ArrayList())) {
                glideEncoder.encodeSerializableElement(serialDesc, 3, new ArrayListSerializer(StringSerializer.INSTANCE), list);
            }
            List list2 = individualShare.writers;
            if (output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(list2, new ArrayList())) {
                glideEncoder.encodeSerializableElement(serialDesc, 4, new ArrayListSerializer(StringSerializer.INSTANCE), list2);
            }
            output.endStructure(serialDesc);
        }

        @Override
        public final IndividualShare deserialize(Decoder decoder) {
            IndividualShare individualShare;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            input.decodeSequentially();
            // These locals are placeholders until their field is decoded. The constructor ignores
            // the value of any field whose bit stays clear, so the starting 0 and nulls never
            // reach the object.
            int shareType = 0;
            String uid = null;
            int seen = 0;
            String email = null;
            Object readers = null;
            Object writers = null;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    uid = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                } else if (index == 1) {
                    shareType = input.decodeIntElement(serialDesc, 1);
                    seen |= 2;
                } else if (index == 2) {
                    email = input.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                } else if (index == 3) {
                    // The previous readers value is passed in, so the list serializer receives
                    // what was decoded before if the same key shows up again.
                    readers = input.decodeSerializableElement(serialDesc, 3, new ArrayListSerializer(StringSerializer.INSTANCE), readers);
                    seen |= 8;
                } else if (index != 4) {
                    // An index outside 0 to 4 means the decoder reported an element this
                    // descriptor does not define, and decoding stops with UnknownFieldException.
                    throw new UnknownFieldException(index);
                } else {
                    writers = input.decodeSerializableElement(serialDesc, 4, new ArrayListSerializer(StringSerializer.INSTANCE), writers);
                    seen |= 16;
                }
            }
            input.endStructure(serialDesc);
            individualShare = new IndividualShare(seen, uid, shareType, email, (List) readers, (List) writers);
            return individualShare;
        }
    }
}
