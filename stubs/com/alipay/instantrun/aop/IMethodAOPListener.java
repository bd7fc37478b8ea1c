// Stands in for the mPaaS hot-patch SDK's method interceptor interface (the maker's) and its result.
package com.alipay.instantrun.aop;

import java.lang.reflect.Member;

public interface IMethodAOPListener {
    InterceptResult intercept(Member method, Object[] args, Object invokeObject, boolean isMethod,
                              Class<?>[] parameterClasses, Class<?> returnTypeClass);

    class InterceptResult {
        public boolean isSupported;
        public Object result;
    }
}
