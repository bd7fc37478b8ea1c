// Stands in for the mPaaS hot-patch SDK's Patch (the maker's), the description of one patch jar:
// there is no patch build here, so a jar is read as a patch with no entries (no names, nothing to
// run, no native libraries) and InstantRunManager installs nothing from it.
package com.alipay.instantrun;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class Patch implements Comparable<Patch> {
    private final File file;

    public Patch(File file) {
        this.file = file;
    }

    public File getFile() { return file; }

    /** When the patch was made: the jar's modification time. */
    public Date getTime() { return new Date(file.lastModified()); }

    public String getFromFile() { return file.getAbsolutePath(); }

    public Set<String> getPatchNames() { return Collections.emptySet(); }

    public boolean hasInstantRunPatch() { return false; }

    public boolean isInstantRun(String patchName) { return false; }

    public boolean shouldRunOnProcess(String patchName, String processName) { return false; }

    public boolean hasLoadOnTrigger(String patchName) { return false; }

    public boolean containLoadOnTriggerInfo(String patchName, String triggerInfo) { return false; }

    public boolean getNoJava(String patchName) { return true; }

    public boolean getLoadOnAdd(String patchName) { return false; }

    public boolean canLoadOnAddOn5_0(String patchName) { return false; }

    public boolean hasSoPatch(String patchName) { return false; }

    public boolean getSoLoadOnAdd(String patchName) { return false; }

    public boolean getPreLoad(String patchName) { return false; }

    public boolean isPatchWithHostFlag(String patchName) { return false; }

    public boolean forceInstantRun(String patchName) { return false; }

    public String getPatchID(String patchName) { return null; }

    public String getPatchPackageName(String patchName) { return null; }

    /** A class loader over the patch jar (its optimized dex goes where the platform puts it). */
    public DexClassLoader getPatchClassLoader(ClassLoader parent) {
        return new DexClassLoader(file.getAbsolutePath(), null, null, parent);
    }

    public List<String> getSoList(String patchName) { return Collections.emptyList(); }

    public Set<String> getSoNameSet(String patchName) { return Collections.emptySet(); }

    public boolean isSoLoadPauseAll(String patchName) { return false; }

    public boolean isSoCheckLoaded(String patchName) { return false; }

    /** The ABI that native patches are prepared for. */
    public String getRuntimeAbi() {
        String[] abis = android.os.Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "armeabi";
    }

    @Override
    public int compareTo(Patch other) {
        return file.getName().compareTo(other.file.getName());
    }
}
