// Stand-in for Cloud Functions for Firebase (not served by Maven Central): the app's callable
// functions are answered on this machine.
//  - getUser: data is an e-mail address (String); answers the List<String> of uids of the
//    FirebaseAuth stand-in's accounts with that address (empty when there is none).
//  - getEmails: data is a List<String> of uids; answers a Map<String, String> from each known uid
//    to its account's e-mail address (unknown uids are left out).
//  - verifyNewInAppPurchase: data is the purchase map (signature, signedData, userId); answers
//    {"verified": false, "tokenSignature": ""}: nothing is paid for here.
//  - verifyPurchase: data is {"key": orderKey}; answers {"verified": false}.
// Any other name fails with a FirebaseException.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    Task<HttpsCallableResult> call(String name, Object data) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (name) {
            case "getUser":
                if (!(data instanceof String)) {
                    return invalid(name, "an e-mail address");
                }
                return Tasks.forResult(new HttpsCallableResult(auth.findUidsByEmail((String) data)));
            case "getEmails":
                if (!(data instanceof List)) {
                    return invalid(name, "a list of uids");
                }
                Map<String, String> emails = new LinkedHashMap<>();
                for (Object uid : (List<?>) data) {
                    String email = uid instanceof String ? auth.findEmailByUid((String) uid) : null;
                    if (email != null) {
                        emails.put((String) uid, email);
                    }
                }
                return Tasks.forResult(new HttpsCallableResult(emails));
            case "verifyNewInAppPurchase":
                answer.put("verified", false);
                answer.put("tokenSignature", "");
                return Tasks.forResult(new HttpsCallableResult(answer));
            case "verifyPurchase":
                answer.put("verified", false);
                return Tasks.forResult(new HttpsCallableResult(answer));
            default:
                return Tasks.forException(new FirebaseException("No callable function named " + name));
        }
    }

    private static Task<HttpsCallableResult> invalid(String name, String expected) {
        return Tasks.forException(new FirebaseException(name + " expects " + expected));
    }
}
