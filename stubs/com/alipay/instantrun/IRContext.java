// Stands in for the mPaaS hot-patch SDK's IRContext (the maker's), the host's side of patching that
// the host app sets on InstantRunManager.
package com.alipay.instantrun;

import com.alipay.instantrun.aop.IMethodAOPListener;

import java.lang.reflect.Member;
import java.util.List;
import java.util.Set;

public interface IRContext {
    boolean isPureProcess();

    boolean loadByDefaultClassLoader(String patchName);

    boolean customSoPatch(ClassLoader classLoader, List<String> soPathList);

    void pauseLibLoad(boolean pauseAll, Set<String> soNames);

    boolean isLibLoaded(Set<String> soNames);

    void resumeLibLoad();

    void registerMethodAOPListener(Member member, IMethodAOPListener listener);

    void unregisterMethodAOPListener(Member member, IMethodAOPListener listener);
}
