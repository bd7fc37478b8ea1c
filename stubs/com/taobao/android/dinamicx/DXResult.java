// Stand-in for DinamicX's (the maker's renderer) result holder: a = the result, dxError = what failed.
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T a;
    public DXError dxError;

    public DXResult(T result) {
        this.a = result;
    }

    public boolean hasError() {
        return dxError != null;
    }
}
