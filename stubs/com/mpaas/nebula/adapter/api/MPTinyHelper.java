// Stand-in for mPaaS's MPTinyHelper (the maker's mini-program container): there is no mini-program runtime here, so
// an IDE preview QR code opens nothing.
package com.mpaas.nebula.adapter.api;

import android.net.Uri;
import android.os.Bundle;

public class MPTinyHelper {
    private static final MPTinyHelper INSTANCE = new MPTinyHelper();

    public static MPTinyHelper getInstance() {
        return INSTANCE;
    }

    public void setTinyAppVHost(String host) {
    }

    public void launchIdeQRCode(Uri uri, Bundle params) {
    }
}
