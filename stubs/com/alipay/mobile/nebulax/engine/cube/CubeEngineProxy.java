// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): the Cube engine's type; no members are called.
package com.alipay.mobile.nebulax.engine.cube;

public class CubeEngineProxy {
}
