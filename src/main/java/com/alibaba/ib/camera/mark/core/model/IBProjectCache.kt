/*
 * Holds one project cache row, as returned by IBProject.getProjectCache.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean

class IBProjectCache(var cacheBean: IBProjectCacheDbBean?)
