/*
 * Registers the app's page routers with IBRouter, pairing each router class with the base address
 * it serves. The routers cover material, team, album library, offline and online web pages,
 * workbench, camera, permission and message center. There are nine calls, run in the order
 * written.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.service.router.IBRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.AlbumRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.CameraPageRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.MaterialRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.MessageRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.NebulaOfflineRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.NebulaOnlineRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.PermissionPageRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.TeamRouter
import com.alibaba.ib.camera.mark.core.service.router.impl.WorkbenchPageRouter

class RegisterRouterTask(name: String?, enabled: Boolean = true) : Task(name, enabled) {

    /**
     * Three of the addresses share the homepage path, so which router claims a given link depends
     * on how IBRouter matches them. Changing one address can move links from one router to
     * another.
     */
    override fun run() {
        IBRouter.register(MaterialRouter("https://portal.example/material"))
        IBRouter.register(TeamRouter("https://portal.example/team"))
        IBRouter.register(AlbumRouter("https://portal.example/media/library"))
        IBRouter.register(NebulaOfflineRouter("https://portal.example/nebula"))
        IBRouter.register(NebulaOnlineRouter("https://portal.example/online"))
        IBRouter.register(WorkbenchPageRouter("https://portal.example/homepage/#/workbench"))
        IBRouter.register(CameraPageRouter("https://portal.example/homepage/#/camera"))
        IBRouter.register(PermissionPageRouter("https://portal.example/homepage/permission"))
        IBRouter.register(MessageRouter("https://portal.example/message/center"))
    }
}
