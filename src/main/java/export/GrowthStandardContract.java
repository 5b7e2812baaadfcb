package export;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Asks the document picker for a new file of one MIME type; the input is the suggested file name.
 */
public final class GrowthStandardContract extends ActivityResultContracts.CreateDocument {
    public final String mimeType;

    public GrowthStandardContract(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return super.createIntent(context, input).setType(mimeType);
    }
}
