// Stands in for the mPaaS hot-patch SDK's unchecked failure (the maker's).
package com.alipay.instantrun.runtime;

public class InstantRunException extends RuntimeException {
    public InstantRunException(String message) { super(message); }

    public InstantRunException(String message, Throwable cause) { super(message, cause); }
}
