/*
 * Records which component classes the app's own APK lists in its service file, and reports the
 * packaging mode. initSpi reads META-INF/services/com.mpaas.core.spi.MpaasComponentSpi from the
 * installed APK once and stores each line as a key, which hasComponent then looks up. Until
 * initSpi has run, hasComponent returns false for every name. isAarMode probes once for a marker
 * class and caches the result.
 */
package com.mpaas.core.impl;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.mpaas.core.spi.MpaasComponentSpi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MPInfo{

    /**
     * Keyed by each line of the service file. The values are always null, so only the presence of
     * a key matters.
     */
    private static final HashMap<String, MpaasComponentSpi> components = new HashMap<String, MpaasComponentSpi>();

    public static boolean hasComponent(String className){
        return components.containsKey(className);
    }

    /**
     * flag for loading spi.
     */
    private static boolean spiInitialized = false;

    public static void initSpi(Context ctx){

        if(spiInitialized)
            return ;

        BufferedReader br = null;
        ZipFile zf = null;
        try {
            // The service file is read straight out of the installed APK at sourceDir, not through
            // a class loader.
            String apkPath = ctx.getApplicationInfo().sourceDir;
            zf = new ZipFile(apkPath);
            String spiFile = "META-INF/services/com.mpaas.core.spi.MpaasComponentSpi";
            String className;
            ZipEntry entry = zf.getEntry(spiFile);
            if (entry != null && entry.getSize() > 0) {
                br = new BufferedReader(new InputStreamReader(zf.getInputStream(entry)));
                // Every line becomes a key, blank ones included, and duplicate lines collapse into
                // one entry.
                while ((className = br.readLine()) != null) {
                    components.put(className, null);
                }
                br.close();
            }
        } catch (Exception e) {
            Log.d("MPInfo", "init spi exception: " + e.getMessage());
        }finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set in finally, so a failed read (no APK, I/O error) is never retried and the map
            // keeps whatever keys were read before the failure.
            spiInitialized = true;
        }
    }

    /** package aar flag. */
    private static boolean aarChecked = false;
    private static boolean aarMode;
    public static boolean isAarMode(){

        if(aarChecked)
            return aarMode;

        try {
            Class.forName("com.mpaas.project.aar.convert.converter.FinalRInit");
            aarMode = true;
        } catch (ClassNotFoundException e) {
            aarMode = false;
        } catch (Throwable t) {
            // keep the previous value.
        } finally {
            // Any Throwable other than ClassNotFoundException still marks the check as done, which
            // leaves aarMode at its default false when this happens on the first call.
            aarChecked = true;
        }
        return aarMode;
    }

    public static boolean isQuinoxlessMode(){
        return QuinoxlessFramework.isQuinoxlessMode();
    }

}
