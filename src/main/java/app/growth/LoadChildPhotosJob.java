/*
 * Coroutine body that rebuilds the photo cache from the given children. It empties the cached id
 * set and key map. For each child whose photo file exists in the files directory, it re-adds the
 * id and records the file's last-modified key. When the user is logged in, children for which
 * isFemale is true start a cloud metadata check, and the others get a photo url update from
 * parentName. onDone is invoked once, after the loop.
 */
package app.growth;

import app.auth.FileStore;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import growth.chart.ChildPhotos;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class LoadChildPhotosJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List children;
    public final Function0 onDone;
    public final PhotoCacheManager cache;

    @Override
    public final Object invoke(Object cs,Object cont) {
        // create builds a fresh job bound to the continuation, and that job's body runs directly;
        // its result is dropped and Unit is returned.
        LoadChildPhotosJob job = (LoadChildPhotosJob) this.create((CoroutineScope) cs, (Continuation) cont);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        AppUtils.checkParameterNotNull(this.children, "children");
        Set childIds = this.cache.childIds;
        // Because both collections are cleared first, children missing from the list lose their
        // cache entry. An empty list leaves the cache empty and still calls onDone.
        childIds.clear();
        LinkedHashMap photoKeys = this.cache.photoKeys;
        photoKeys.clear();

for (Child child: (List<Child>) this.children){
    String childUid = child.info.id;

    Child.Companion.getClass();

        String fname = ChildPhotos.photoFileName(childUid);
        FileStore store=ServiceLocator.getSettings();
        AppUtils.checkParameterNotNull(fname, "filename");

        if(new File(store.getFilesDirPath() + "/" + fname).exists()){

            childIds.add(childUid);
            photoKeys.put(childUid, ServiceLocator.getSettings().lastModified2(fname));
        }
        if(this.cache.database.isLoggedIn()){
            if(child.isFemale()){
                this.cache.fetchCloudMetaData(childUid);
            }else{
                this.cache.updatePhotoUrl(childUid, child.info.parentName);
            }
        }
    }
this.onDone.invoke();

return Unit.INSTANCE;
    }

    public LoadChildPhotosJob(PhotoCacheManager photoCacheManager, List list, Function0 function0, Continuation completion) {
        super(2, completion);
        this.cache = photoCacheManager;
        this.children = list;
        this.onDone = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation cont) {

        return new LoadChildPhotosJob(this.cache, this.children, this.onDone,  cont);
    }
}
