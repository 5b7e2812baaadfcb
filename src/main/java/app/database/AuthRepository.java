package app.database;

import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnAuthStateChanged;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnLoginStateChanged;

import app.growth.PhotoCacheManager.OnGetCloudMetaData;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The signed-in user and the cloud store of children, measurements, photos and settings.
 * FirebaseDatabaseHelper implements it.
 */
public interface AuthRepository {

    void load();

    void addChildToFirebase(String id, Map<String, ?> newMap, Function0 postAddAction);

    void addLoginStateListener(OnLoginStateChanged listener, String key);

    void addAuthStateListener(OnAuthStateChanged listener);

    void deleteAccount(Function1 callback);

    void deleteChild(Child child, boolean hardDelete);

    void deleteDocumentField(String child_id, String docId, String fieldId);

    void deleteImage(String path, Function0 onSuccess);

    void deleteMeasurement(String childId, int rec_num, String measId);

    void doNewUserCheck();

    void downloadPhoto(String cloudPath, String filename, Function0 onSuccess);

    void findUidsForEmail(String email, Function1 onComplete);

    void getAskedForReview(Function1 action);

    void getCloudMetaData(String id, String path, OnGetCloudMetaData listener);

    String getCurrentUserId();

    void getEmails(Set<String> uids, Function1 callback);

    void getPhotoUrl(String cloudPath, Function1 onGotUrl);

    String getUserEmail();

    String getUserName();

    boolean isEmailUnVerified();

    boolean isLoggedIn();

    boolean isManagedAuthProvider();

    boolean isSupported();

    void recordFeedbackResponse(String doc, String field);

    void reloadUser(Function3 onComplete);

    void removeAuthStateListener(String key);

    void removeInvalidPurchase(String orderId);

    void removeMeasurementListener(String cid);

    void reportTampering(Map<String, ? extends Object> data);

    void resetPassword(Function1 showMessage, Function0 onError);

    void sendFeedback(Map<String, String> data, Function0 onSuccess, Function0 onFailure);

    void setAskedForReview();

    void setObserver(FirebaseObserver observer);

    void signOut(Function0 onSignedOut);

    void updateChild(Child child);

    void updateChildSharingInFirebase(Child child);

    void updateDefaultAccess(Set<String> share_read_only, Set<String> share_full);

    void updateEmail(String email, Function1 onComplete);

    void updateMeasurement(String id, int rec_num, Map<String, ?> map);

    void updateName(String displayName, Function1 onComplete);

    void verifyEmail(Function1 showMessage, Function0 onError);

    void writePhoto(String id, String cloudPath, String filename, OnGetCloudMetaData listener, Function1 onGotUrl);
}
