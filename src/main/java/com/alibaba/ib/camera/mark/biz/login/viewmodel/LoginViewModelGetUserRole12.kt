package com.alibaba.ib.camera.mark.biz.login.viewmodel
