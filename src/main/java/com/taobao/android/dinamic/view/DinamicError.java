/*
 * Accumulates error text per expression key, each entry starting once with the owner's name and a
 * colon.
 */
package com.taobao.android.dinamic.view;

import java.util.HashMap;

/**
 * 这个类维护了组件内的错误信息
 */
public class DinamicError {

    public HashMap<String, String> errors = new HashMap<String, String>();
    public String name;

    public DinamicError(String name){
        this.name = name;
    }

    public void addError(String pExpName, String pError) {
        if (!errors.containsKey(pExpName)) {

            errors.put(pExpName, new StringBuilder().append(name).append(":").toString());
        }
        String errorMsg = errors.get(pExpName);
        // Each message gets a trailing semicolon, so name "x" with errors "a" then "b" gives
        // "x:a;b;".
        errorMsg += pError + ";";
        errors.put(pExpName, errorMsg);
    }
}
