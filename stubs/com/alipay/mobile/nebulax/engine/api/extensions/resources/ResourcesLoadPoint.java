// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): the extension point that loads package resources.
package com.alipay.mobile.nebulax.engine.api.extensions.resources;

import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;

public interface ResourcesLoadPoint {
    ResourcesLoadResponse load(ResourcesLoadContext context);
}
