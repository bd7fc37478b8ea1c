// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): finds a Cube page's node; no Cube pages run here.
package com.alipay.mobile.nebulax.engine.cube.utils;

import com.alipay.mobile.nebulax.kernel.node.Node;

public class CubeNodeUtils {
    public static Node findNode(String appInstanceId, String pageInstanceId) {
        return null;
    }
}
