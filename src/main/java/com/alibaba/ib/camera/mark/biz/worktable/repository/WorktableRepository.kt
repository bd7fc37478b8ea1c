package com.alibaba.ib.camera.mark.biz.worktable.repository

class WorktableRepository {
}
