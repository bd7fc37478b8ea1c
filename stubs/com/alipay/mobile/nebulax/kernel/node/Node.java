// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a node (app or page) of the engine's tree; no members are called.
package com.alipay.mobile.nebulax.kernel.node;

public interface Node {
}
