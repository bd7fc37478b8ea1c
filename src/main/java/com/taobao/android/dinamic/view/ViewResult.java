/*
 * Records one render: business type, template, outer and sub views, and an error collector whose
 * emptiness decides success.
 */
package com.taobao.android.dinamic.view;

import android.view.View;

import com.taobao.android.dinamic.tempate.DinamicTemplate;

import java.util.ArrayList;

/**
 * 描述这个组件渲染的过程和结果
 */
public class ViewResult {

    public String bizType;

    public DinamicTemplate template;

    //组件的下级组件
    public ArrayList<View> subViews;

    //最外层的view
    public View view;

    //包含组件渲染中产生的错误信息
    public DinamicError error;

    public ViewResult(String pBizType){
        this.bizType = pBizType;

    }
    /**
     * Builds the collector on first call, named by bizType, so callers can add errors without a
     * null check.
     */
    public DinamicError getError(){
        if(error == null){
            error = new DinamicError(bizType);

        }
        return error;

    }

    /**
     * Same test as isNoError: true when no collector exists yet or it holds no keys.
     */
    public boolean isSuccess(){
        return error== null || error.errors.isEmpty() ;

    }

    public boolean isNoError() {
        return  error== null || error.errors.isEmpty();


    }
}
