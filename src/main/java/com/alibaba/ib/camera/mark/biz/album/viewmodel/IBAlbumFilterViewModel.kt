/*
 * Album filter view model adding nothing to the inherited filter state.
 */
package com.alibaba.ib.camera.mark.biz.album.viewmodel

class IBAlbumFilterViewModel: BaseAlbumFilterViewModel() {
}
