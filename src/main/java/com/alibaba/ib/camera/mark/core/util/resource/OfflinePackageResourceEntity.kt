package com.alibaba.ib.camera.mark.core.util.resource

/** Where one file of an offline package is: the package's tar file and the entry in it. */
class OfflinePackageResourceEntity(val filePath: String?, val entryName: String?)
