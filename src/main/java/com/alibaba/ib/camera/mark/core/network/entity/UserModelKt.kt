/*
 * Maps UserModel to and from the private and public user beans, filling fields that have no
 * counterpart with empty strings.
 */
@file:JvmName("UserModelKt")

package com.alibaba.ib.camera.mark.core.network.entity

/**
 * toLong() throws NumberFormatException if userId or uId is not numeric.
 */
fun UserModel.getPrivateUserBean() = PrivateUserModel(userId?.toLong(), uId?.toLong(), username, unitId, unitName, "")

fun UserModel.getPublicUserBean() = PublicUserModel(userId, username, mobile, avatar)

fun PublicUserModel.getUserBean() = UserModel(id, username, "", "", mobile, avatar, id)

fun PrivateUserModel.getUserBean() = UserModel(userId.toString(), username, orgId, orgName, "", "", uId.toString())
