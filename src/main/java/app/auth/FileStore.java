/*
 * Builds paths under the app's internal files directory for stored photos, and deletes files there
 * or reads their timestamps. fileFor turns an id into a full photo path via
 * ChildPhotos.photoFileName. deleteFile and lastModified2 take a bare file name relative to the
 * same directory.
 */
package app.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import app.growth.AppUtils;

import growth.chart.ChildPhotos;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

public final class FileStore {
   @NonNull
   public final Context context;

   @NonNull
   public final String fileFor(@NonNull String id) {
      AppUtils.checkParameterNotNull(id, "id");
      String fileName = ChildPhotos.photoFileName(id);
      return (new StringBuilder()).append(this.getFilesDirPath()).append('/').append(fileName).toString();
   }

   public final void deleteFile(@NonNull String filename) {
      AppUtils.checkParameterNotNull(filename, "filename");
      File file = new File(this.getFilesDirPath() + '/' + filename);
      if (file.exists()) {
         CoroutineScope scope = AppUtils.createMainScope();
         // The delete runs on the IO dispatcher in a newly created scope, so this returns before
         // the file is gone and a failed delete is not reported.
         AppUtils.launchJob(scope, Dispatchers.getIO(), new DeleteFileCoroutine(file, null), 2);
      }

   }

   @NonNull
   public final String lastModified2(@NonNull String filename) {
      AppUtils.checkParameterNotNull(filename, "filename");
      // File.lastModified() gives 0 for a missing file, so the result is then "0".
      long l = (new File(this.getFilesDirPath() + '/' + filename)).lastModified();
      return String.valueOf(l);
   }

   public FileStore(@NonNull Context context) {
      AppUtils.checkParameterNotNull(context, "context");
      this.context = context;
   }

   @NonNull
   public final String getFilesDirPath() {
      String currentValue = context.getFilesDir().toString();
      AppUtils.checkNotNullWithSuffix(currentValue, "context.filesDir.toString()");
      return currentValue;
   }
}
