// Stand-in for mPaaS's TinyAppCenterPresetProvider (the maker's mini-program container): the preset offline apps the
// container loads; none are built in here.
package com.mpaas.tinyappcommonres;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class TinyAppCenterPresetProvider {
    public Set<String> getCommonResourceAppList() {
        return new HashSet<>();
    }

    public String getTinyCommonApp() {
        return null;
    }

    public Set<String> getEnableDegradeApp() {
        return null;
    }

    public InputStream getPresetAppInfo() {
        return null;
    }

    public InputStream getPresetAppInfoObject() {
        return null;
    }
}
