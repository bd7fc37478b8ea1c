// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): the engine's tracking ids.
package com.alipay.mobile.nebulax.kernel.track;

public enum TrackId {
    Stub_Engine_FirstElement, Stub_Engine_FirstScreen, ck_app_create_block, ck_app_crt, ck_br_ready, ck_bridge_block,
    ck_core_block, ck_fst_elem, ck_fst_scr, ck_jsfm_init, ck_jsnode_crt, ck_lib_c_plus, ck_lib_init, ck_lib_native_bitmap,
    ck_lib_native_bridge, ck_lib_native_core, ck_lib_native_platform, ck_page_create_block, ck_platform_block, ck_sdk_init
}
