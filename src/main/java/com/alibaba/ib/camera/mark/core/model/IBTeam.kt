/*
 * Converts a stored team record into a PublicTeamModel, using empty strings for a null id or name,
 * and returns null when no record is held.
 */
package com.alibaba.ib.camera.mark.core.model

import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean

class IBTeam(var teamBean: IBTeamDbBean?) {

    fun toPublicTeamModel(): PublicTeamModel? {
        return teamBean?.let {
            val model = PublicTeamModel()
            model.id = it.teamId ?: ""
            model.name = it.teamName ?: ""
            model
        }
    }
}
