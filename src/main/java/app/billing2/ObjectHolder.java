/*
 * Folds several unrelated roles into one class. Each constructor records a kind and fills the
 * untyped slots primary, secondary and tertiary. Kinds 1, 2 and 3 hold a byte buffer, an input
 * source or a file descriptor, and can both sniff the image type and decode a Bitmap from it. Kind
 * 4 routes drawables to transcoders, kind 5 pools factory-made objects, and kinds 10 and 11
 * collect methods into a map or list. The stream callbacks queue tasks on a TaskQueue in primary
 * and update a StreamState in tertiary. Each method assumes the slot types that its own
 * constructor stored.
 */
package app.billing2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.manager.t_2;
import com.google.common.base.Preconditions;

import io.grpc.stub.o_2;

import rpc.Attributes;
import rpc.CreateArgs;
import rpc.MethodDefinition;
import rpc.ResolvedArgs;
import rpc.ServiceConfig;
import rpc.ServiceDescriptor;
import rpc.Status;
import rpc.StreamOptions;
import rpc.TableStateObserver;

import stream.DeliverTask;
import stream.ForwardingListener;
import stream.ListenerWrapper;
import stream.MathUtils;
import stream.MessageCloser;
import stream.MessageSource;
import stream.MessagesTask;
import stream.StreamCallbacks;
import stream.StreamState;
import stream.StreamTask;
import stream.TaskQueue;

import checks.CoroutineStart;

import bitmap.AppContext;
import bitmap.BitmapResource;
import bitmap.ChartFragment;

import pool.ArrayPool;
import pool.BitmapPool;

import pooling.ObjectPool;
import app.util.SynchronizedBuffer;

import factory.ObjectFactory;
import factory.Poolable;

import buffers.BufferStream;
import buffers.Buffers;
import buffers.InputSource;

import resource.Resource;
import transcode.Transcoder;
import image.decode.ImageTypeParser;
import image.decode.Options;
import gif.GifDrawable;
import listeners.Listener;
import tasks.ValueTask;
import results.ResultBuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObjectHolder implements Transcoder, ObjectPool, StreamCallbacks
{
    // Which role this instance plays; chosen by the constructor that built it.
    public int kind;
    /**
     * Role by kind: image source for 1 and 2, array pool for 3, bitmap pool for 4, factory for 5,
     * Status for 6, default Attributes for 8, 9 and the default case, service name for 10, name
     * for 11, wrapped listener for 12.
     */
    public Object primary;
    /**
     * Role by kind: array pool for 1 and 2, descriptor wrapper for 3, ResultBuilder for 4,
     * AppContext for 5, payload for 6, descriptor for 10, forwarding listener for 12, and an
     * Object[][] with zero rows in the default case.
     */
    public Object secondary;
    /**
     * Role by kind: parser list for 1 to 3, AppContext for 4, pool buffer for 5, the list for 9
     * and 11, method map for 10, StreamState for 12; it stays null for 6, 8 and the default case.
     */
    public Object tertiary;

    /**
     * Any kind other than 8 or 9 takes the default branch. Kind 9 leaves secondary null, and kind
     * 8 leaves both other slots null.
     */
    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.primary = Attributes.DEFAULT;
                this.secondary = (Object[][]) Array.newInstance(Object.class, 0, 2);
                break;
            }
            case 9: {
                this.tertiary = Collections.emptyList();
                this.primary = Attributes.DEFAULT;
                break;
            }
            case 8: {
                this.primary = Attributes.DEFAULT;
                break;
            }
        }
    }

    public ObjectHolder(final ParcelFileDescriptor parcelFileDescriptor, final List list, final ArrayPool arrayPool) {
        kind = 3;
        CoroutineStart.checkNotNull(arrayPool);
        this.primary = arrayPool;
        CoroutineStart.checkNotNull(list);
        this.tertiary = (List) list;
        this.secondary = new com.bumptech.glide.load.data.n_2(parcelFileDescriptor);
    }

    /**
     * Kind 10 keeps a map of method definitions keyed by full method name. A null descriptor makes
     * checkNotNull throw NullPointerException before its name is read.
     */
    public ObjectHolder(final ServiceDescriptor serviceDescriptor) {
        kind = 10;
        this.tertiary = new HashMap();
        this.secondary = (ServiceDescriptor) Preconditions.checkNotNull(serviceDescriptor, "serviceDescriptor");
        this.primary = serviceDescriptor.name;
    }

    public ObjectHolder(final ServiceDescriptor serviceDescriptor, final int ignored) {
        this(serviceDescriptor);
    }

    public ObjectHolder(final BitmapPool bitmapPool, final ResultBuilder resultBuilder, final AppContext appContext) {
        kind = 4;
        this.primary = bitmapPool;
        this.secondary = resultBuilder;
        this.tertiary = appContext;
    }

    public ObjectHolder(final ArrayPool arrayPool, final ByteBuffer byteBuffer, final List list) {
        kind = 1;
        this.primary = byteBuffer;
        this.tertiary = list;
        this.secondary = arrayPool;
    }

    /**
     * Kind 2 wraps the input source together with the array pool. Decoding and type sniffing later
     * read the stream stored in that wrapper's b field.
     */
    public ObjectHolder(final ArrayPool arrayPool, final InputSource inputSource, final List list) {
        kind = 2;
        CoroutineStart.checkNotNull(arrayPool);
        this.secondary = arrayPool;
        CoroutineStart.checkNotNull(list);
        this.tertiary = (List) list;
        this.primary = new com.bumptech.glide.load.data.n_2(inputSource, arrayPool);
    }

    /**
     * Kind 5 is a pool: the buffer is its backing store, the factory fills misses in acquire, and
     * the AppContext mode decides whether release clears objects.
     */
    public ObjectHolder(final SynchronizedBuffer synchronizedBuffer, final ObjectFactory objectFactory, final AppContext appContext) {
        kind = 5;
        this.tertiary = synchronizedBuffer;
        this.primary = objectFactory;
        this.secondary = appContext;
    }

    public ObjectHolder(final Status status, final Object o) {
        this(status, o, 0);
        kind = 6;
    }

    public ObjectHolder(final Status status, final Object secondary, final int ignored) {
        kind = 6;
        this.primary = (Status) Preconditions.checkNotNull(status, "status");
        this.secondary = secondary;
        this.tertiary = null;
    }

    /**
     * Kind 12 installs the forwarder on the caller's StreamState, so that object is changed here
     * and not just stored.
     */
    public ObjectHolder(final Listener listener, final Listener otherListener, final StreamState streamState) {
        kind = 12;
        final ListenerWrapper primary = new ListenerWrapper(Preconditions.checkNotNull(listener, "listener"));
        this.primary = primary;
        final ForwardingListener secondary = new ForwardingListener(primary, otherListener);
        this.secondary = secondary;
        streamState.listener = secondary;
        this.tertiary = streamState;
    }

    public ObjectHolder(final String s) {
        this(s, 0);
        kind = 11;
    }

    public ObjectHolder(final String s, final int ignored) {
        kind = 11;
        this.tertiary = new ArrayList();
        this.primary = (String) Preconditions.checkNotNull(s, "name");
    }

    @Override
    public final boolean release(final Object o) {
        if (o instanceof Poolable) {
            ((Poolable)o).getVerifier().recycled = true;
        }
        // Mode 15 keeps the object's contents; every other mode clears it as a list.
        switch (((AppContext) this.secondary).mode) {
            // There is no break, so after clearing, control falls through to case 15 and every
            // mode returns the backing pool's result. Outside mode 15, an object that is not a
            // List makes the cast throw ClassCastException.
            default: {
                ((List)o).clear();
            }
            case 15: {
                return (((ObjectPool)this.tertiary).release(o));
            }
        }
    }

    /**
     * The options go straight to BitmapFactory. With inJustDecodeBounds set, the call returns null
     * and only fills in the size fields.
     */
    public final Bitmap decodeBitmap(final BitmapFactory.Options options) {
        switch (this.kind) {
            default: {
                return BitmapFactory.decodeFileDescriptor(((com.bumptech.glide.load.data.n_2)this.secondary).b().getFileDescriptor(), (Rect)null, options);
            }
            case 2: {
                final ChartFragment chartFragment = (ChartFragment)((com.bumptech.glide.load.data.n_2)this.primary).b;
                // Reset first, as getImageType also does, so whichever of the two reads runs
                // second does not continue from where the first one stopped.
                chartFragment.reset();
                return BitmapFactory.decodeStream((InputStream)chartFragment, (Rect)null, options);
            }
            case 1: {
                return BitmapFactory.decodeStream(new BufferStream(Buffers.rewind((ByteBuffer)this.primary)), (Rect)null, options);
            }
        }
    }

    /**
     * On a pool miss (null), the factory builds a new object, and each creation is logged when
     * verbose logging (level 2) is enabled. Poolable results get their recycled flag cleared,
     * which undoes what release set.
     */
    @Override
    public final Object acquire() {
        Object e = ((ObjectPool)this.tertiary).acquire();
        if (e == null) {
            e = ((ObjectFactory)this.primary).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + e.getClass());
            }
        }
        Object o = e;
        if (e instanceof Poolable) {
            ((Poolable) e).getVerifier().recycled = false;
            o = e;
        }
        return o;
    }

    public final ImageHeaderParser.ImageType getImageType() throws IOException {
        switch (this.kind) {
            // The default branch serves kind 3 and tries the parsers in list order, stopping at
            // the first answer that is not UNKNOWN. For example, with parsers [A, B], where A
            // answers UNKNOWN and B answers PNG, two streams are opened and PNG is returned. An
            // empty list returns UNKNOWN.
            default: {
                final List list = (List)this.tertiary;
                final com.bumptech.glide.load.data.n_2 rewinder = (com.bumptech.glide.load.data.n_2)this.secondary;
                final ArrayPool arrayPool = (ArrayPool)this.primary;
                final int size = list.size();
                for (int i = 0; i < size; ++i) {
                    final ImageTypeParser parser = (ImageTypeParser)list.get(i);
                    ChartFragment stream = null;
                    ImageHeaderParser.ImageType type;
                    // Each parser reads through its own wrapper around a new FileInputStream. The
                    // finally block releases that wrapper even when getType throws, and the
                    // IOException then leaves the loop.
                    try {
                        stream = new ChartFragment(new FileInputStream(rewinder.b().getFileDescriptor()), arrayPool);
                        type = parser.getType(stream);
                    } finally {
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.b();
                    }
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            case 2: {
                final List list = (List)this.tertiary;
                final ArrayPool arrayPool = (ArrayPool)this.secondary;
                final ChartFragment chartFragment = (ChartFragment)((com.bumptech.glide.load.data.n_2)this.primary).b;
                chartFragment.reset();
                return MathUtils.getTypeForStream(arrayPool, (InputStream)chartFragment, list);
            }
            case 1: {
                return MathUtils.getTypeForBuffer((List)this.tertiary, Buffers.rewind((ByteBuffer)this.primary));
            }
        }
    }

    @Override
    public final void setPriority(final int priority) {
        ((StreamState)this.tertiary).priority = priority;
    }

    /**
     * The definition is built first, but it reaches the map only if every check passes. A null
     * method or handler throws NullPointerException, a serviceName other than primary throws
     * IllegalArgumentException, and a repeated full name throws IllegalStateException. For
     * example, with service "pkg.Svc", full name "pkg.Svc/Get" is stored once, and a second add
     * throws.
     */
    public final void addMethod(final TableStateObserver method, final o_2 handler) {
        final MethodDefinition definition = new MethodDefinition(Preconditions.checkNotNull(method, "method must not be null"));
        Preconditions.checkNotNull(handler, "handler must not be null");
        Preconditions.checkArgument(((String)this.primary).equals(method.serviceName), "Method name should be prefixed with service name and separated with '/'. Expected service name: '%s'. Actual fully qualifed method name: '%s'.", this.primary, method.fullMethodName);
        final String name = method.fullMethodName;
        Preconditions.checkState(!((Map)this.tertiary).containsKey(name), "Method by same name already registered: %s", name);
        ((Map)this.tertiary).put(name, definition);
    }

    /**
     * The closed flag is set at once, before task 1 is queued, so the state shows the stream as
     * closed even before that task runs.
     */
    @Override
    public final void close() {
        ((StreamState)this.tertiary).closed = true;
        ((TaskQueue)this.primary).execute(new t_2(this, new StreamTask(this, 1), 0));
    }

    /**
     * Appends in call order with no duplicate check; a null method throws NullPointerException.
     */
    public final void addDescriptor(final TableStateObserver method) {
        ((List)this.tertiary).add(Preconditions.checkNotNull(method, "method"));
    }

    public final CreateArgs buildServiceDescriptor() {
        return new CreateArgs((List)this.tertiary, (Attributes)this.primary, this.secondary);
    }

    public final ResolvedArgs buildMethodDescriptor() {
        return new ResolvedArgs((List)this.tertiary, (Attributes)this.primary, (ServiceConfig)this.secondary);
    }

    /**
     * Queues one task that pairs delivery from the source with a closer for that same source.
     */
    @Override
    public final void loadData(final MessageSource source) {
        ((TaskQueue)this.primary).execute(new MessagesTask(this, new DeliverTask(1, this, source), new MessageCloser(source)));
    }

    @Override
    public final void onTrimMemory(final int n) {
        ((TaskQueue)this.primary).execute(new t_2(this, new ValueTask(n, 2, this), 0));
    }

    /**
     * A BitmapDrawable is re-wrapped as a BitmapResource over the bitmap pool and handed to the
     * secondary transcoder. A GifDrawable goes unchanged to the tertiary one, and any other
     * drawable yields null.
     */
    @Override
    public final Resource transform(final Resource resource, final Options options) {
        final Drawable drawable = (Drawable)((Resource)resource).get();
        if (drawable instanceof BitmapDrawable) {
            return ((Transcoder)this.secondary).transform(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool)this.primary), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((Transcoder)this.tertiary).transform(resource, options);
        }
        return null;
    }

    /**
     * Queues task 0, the counterpart of close's task 1, whereas setPriority and setOptions write
     * the StreamState directly.
     */
    @Override
    public final void onStart() {
        ((TaskQueue)this.primary).execute(new t_2(this, new StreamTask(this, 0), 0));
    }

    @Override
    public final void setOptions(final StreamOptions streamOptions) {
        ((StreamState)this.tertiary).setOptions(streamOptions);
    }
}
