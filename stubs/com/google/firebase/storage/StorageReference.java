// Stand-in for Firebase Storage's StorageReference (not served by Maven Central): a path in the
// stand-in's folder on this machine. Each operation is done before its Task is returned.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.standin.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                throw new IllegalArgumentException("'..' is not allowed in a storage path: " + pathString);
            }
            joined.append(joined.length() == 0 ? "" : "/").append(segment);
        }
        return new StorageReference(storage, joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private File file() {
        return new File(storage.root(), path);
    }

    private Exception notFound() {
        return new FirebaseException("Object does not exist at location " + getPath());
    }

    private StorageMetadata metadata(File file) {
        return new StorageMetadata(getPath(), file.length(), file.lastModified());
    }

    public Task<Void> delete() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(notFound());
        }
        if (!file.delete()) {
            return Tasks.forException(new IOException("Could not delete " + file));
        }
        return Tasks.forResult(null);
    }

    public Task<StorageMetadata> getMetadata() {
        File file = file();
        return file.isFile() ? Tasks.forResult(metadata(file)) : Tasks.forException(notFound());
    }

    /** A file:// Uri of the stored file, which the app can read back. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        // The Uri points at the local file, unlike Firebase, which answers an https download URL.
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(notFound());
    }

    /** Copies the stored file to destination. */
    public FileDownloadTask getFile(File destination) {
        File file = file();
        if (!file.isFile()) {
            return new FileDownloadTask(Tasks.forException(notFound()));
        }
        try (InputStream in = new FileInputStream(file)) {
            File parent = destination.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot(copy(in, destination))));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
    }

    /** Stores a copy of the file:// or content:// Uri's bytes under this path. */
    public UploadTask putFile(Uri uri) {
        File file = file();
        try (InputStream in = open(uri)) {
            file.getParentFile().mkdirs();
            copy(in, file);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(metadata(file))));
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    private static InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        Context context = StandIn.context();
        if (context == null) {
            throw new IOException("Cannot read " + uri + " without an Android context");
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        return in;
    }

    /** Writes to a temporary file first, so a failed copy leaves no half file behind. */
    private static long copy(InputStream in, File destination) throws IOException {
        File tmp = new File(destination.getPath() + ".part");
        long total = 0;
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        }
        if (!tmp.renameTo(destination)) {
            destination.delete();
            if (!tmp.renameTo(destination)) {
                tmp.delete();
                throw new IOException("Could not write " + destination);
            }
        }
        return total;
    }
}
