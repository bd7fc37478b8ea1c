// Stands in for the mPaaS hot-patch SDK's PatchProxy (the maker's): hands a call to the patch's
// ChangeQuickRedirect; an instance call passes the receiver as the first argument.
package com.alipay.instantrun;

public class PatchProxy {
    public static boolean isSupport(Object[] args, Object invokeObject, ChangeQuickRedirect redirect,
                                    boolean isStatic, String methodId, Class<?>[] paramClasses, Class<?> returnType) {
        return redirect != null && redirect.isSupport(methodId, withReceiver(args, invokeObject, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object invokeObject, ChangeQuickRedirect redirect,
                                        boolean isStatic, String methodId, Class<?>[] paramClasses, Class<?> returnType) {
        return redirect.accessDispatch(methodId, withReceiver(args, invokeObject, isStatic));
    }

    private static Object[] withReceiver(Object[] args, Object invokeObject, boolean isStatic) {
        Object[] given = args == null ? new Object[0] : args;
        if (isStatic) return given;
        Object[] all = new Object[given.length + 1];
        System.arraycopy(given, 0, all, 0, given.length);
        all[given.length] = invokeObject;
        return all;
    }
}
