/*
 * Declares an empty repository class with no members or state.
 */
package com.alibaba.ib.camera.mark.biz.message.repository

class MessageRepository {

}
