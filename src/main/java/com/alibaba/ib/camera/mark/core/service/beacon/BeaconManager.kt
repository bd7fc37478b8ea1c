/*
 * Scans for Bluetooth LE beacons through one process-wide instance, keeps decoded beacons whose
 * UUID is configured, and periodically turns them into a position delivered to resultListener.
 * Calls go in order: initialize2 obtains the adapter, startBeaconScan2 stores the UUIDs, clears
 * the buffer and starts a low-latency scan. BeaconScanCallback decodes results on background
 * coroutines and appends them to the shared beacons list under lock. Once calcIntervalMillis has
 * passed, it maps them to BeaconInfo for single- or multi-beacon location. release stops scanning
 * and drops the adapter, callback, listener and buffer.
 */
package com.alibaba.ib.camera.mark.core.service.beacon

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.service.beacon.bean.BeaconInfo
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionResult
import com.alibaba.ib.camera.mark.core.service.beacon.service.LocationService
import com.alibaba.ib.camera.mark.core.service.beacon.service.impl.DefaultLocationServiceImpl
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import common.utils.ViewBindingAdapters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Beacon管理器
 */
class BeaconManager private constructor(

) {
    /**
     * Null before initialize2 and after release; startScan then starts nothing but still reports
     * success.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Created once by startScan and reused, so stopScan receives the same instance the scan was
     * started with.
     */
    private var scanCallback : ScanCallback? = null


    /**
     * Compared case-insensitively with each decoded UUID; while null, no beacon is kept.
     */
    var uuids : List<String>? = null
    private var locationService: LocationService? = null

    /**
     * When true, both the raw buffer and the chosen nearest beacon are sent to TrackerP as
     * "beacon_scan" events.
     */
    var reportingEnabled : Boolean = false
    /**
     * Receives the nearest beacon, or null when location yields no result or no nearest beacon.
     */
    var resultListener : ((BeaconDbBean?)->Unit)? = null

    /**
     * 初始化Beacon管理器
     * @param context 上下文
     * @return 是否初始化成功
     */
    fun initialize2(context: Context): Boolean {
        Log.d(TAG, "initialize()")

        if (bluetoothAdapter == null) {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            bluetoothAdapter = bluetoothManager?.adapter
        }

        // The adapter is cached after the first call, so later calls only re-check whether
        // Bluetooth is switched on.
        return bluetoothAdapter != null && bluetoothAdapter!!.isEnabled
    }

    /**
     * Whether the device can scan for Bluetooth low-energy beacons at all.
     */
    fun isSupport(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    /**
     * Stops scanning and forgets the adapter, the scan callback, the listener and what was
     * collected; initialize2 sets it up again.
     */
    fun release() {
        stopBeaconScan2()
        scanCallback = null
        bluetoothAdapter = null
        resultListener = null
        // Taken because scan coroutines may still be writing to the buffer.
        synchronized(lock) {
            beacons.clear()
        }
    }

    /**
     * Shared between scan coroutines and this class and only touched under lock; when it already
     * holds more than 100 entries the oldest is removed before adding, so it peaks at 101.
     */
    val beacons = mutableListOf<IBeaconBean>()
    val lock = Any()
    fun startBeaconScan2(uuids: List<String>) {
        Log.d(TAG, "startBeaconScan($uuids)")
        this.uuids = uuids
        synchronized(lock) {
            beacons.clear()
        }
        // Throws IllegalStateException only when starting the scan threw; a missing adapter or
        // scanner passes.
        check(startScan()) { "start scan failed" }
    }

    @SuppressLint("MissingPermission")
    fun stopBeaconScan2() {
        Log.d(TAG, "stopBeaconScan()")
        // Failures are logged rather than thrown so release still clears its state.
        runCatching {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }.onFailure { e->
            Log.e(TAG, "stopBeaconScan error", e)
        }
    }

    /**
     * 使用多Beacon定位算法计算位置
     * @return 定位结果
     */
    fun locateMultiBeacon(beacons: List<BeaconInfo>): PositionResult? {
        // Location service is created on first use and shared by both locate methods.
        if(locationService == null){
            locationService = DefaultLocationServiceImpl()
        }
        return locationService?.locateFallback(beacons)
    }

    fun locateSingleBeacon(beacons: List<BeaconInfo>): PositionResult? {
        if(locationService == null){
            locationService = DefaultLocationServiceImpl()
        }
        Log.d(TAG,"singleBeaconLocation beacons size ${beacons.size}")
        return locationService?.locate(beacons)
    }

    var singleBeaconMode = true
    /**
     * Minimum milliseconds between position calculations; the elapsed time must be strictly
     * greater.
     */
    var calcIntervalMillis = 3000L
    @SuppressLint("MissingPermission")
    fun startScan(): Boolean {
        Log.d(
            TAG,
            "startBeaconScan($uuids)"
        )
        val result = runCatching {
            bluetoothAdapter?.let { adapter ->
                val scanner = adapter.bluetoothLeScanner
                if (scanner != null) {
                    // No filters, so every advertisement arrives and UUID matching happens after
                    // decoding.
                    val filters = listOf<ScanFilter>()
                    // A report delay above zero makes results arrive in batches through
                    // onBatchScanResults; zero delivers them one by one through onScanResult.
                    val settings = ScanSettings.Builder()
                        .setReportDelay(scanReportDelay)
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).apply {
                            // These matching options exist only from API 23, and the legacy and
                            // PHY options below only from API 26.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                                setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                                setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
                            }
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                setLegacy(true)
                                setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
                            }
                        }
                        .build()

                    val callback = scanCallback ?: BeaconScanCallback().also { scanCallback = it }
                    scanner.startScan(filters,settings,callback)
                }
            }
        }
        // Scan start failures are caught and logged, never rethrown; the outcome is returned.
        if(result.exceptionOrNull()==null){
            Log.d(TAG,"start scan success")
        }else{
            Log.d(TAG,"start scan success${result.exceptionOrNull()?.localizedMessage}")
        }
        // Success also covers a null adapter or scanner, where no scan was started.
        return result.isSuccess
    }
    val defaultUuids = arrayListOf(
        "ab8190d5-d11e-4941-acc4-42f30510b408",
        "e998bfe9-878c-e5b7-b4e5-b7b452454f53",
        "01122334-4556-6778-8980-ECCACD032264"
    )
    /**
     * Milliseconds between batched reports; set to 0 after too many empty batches.
     */
    var scanReportDelay = 1000L
    /**
     * Counts consecutive empty batches and resets on any non-empty batch.
     */
    var emptyScanCount = 0
    inner class BeaconScanCallback : ScanCallback() {
        /**
         * Starts at creation, so the first calculation waits a full interval after the scan
         * begins.
         */
        var lastCalcTime = System.currentTimeMillis()
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Log.i(TAG, "onBatchScanResults.size = ${results?.size}")
            // A null list is not size 0, so it falls to the else branch, resetting the count
            // without processing anything.
            if(results?.size == 0){
                // Trace: empty batches one to eleven raise the count from 0 to 11; on the twelfth,
                // 11 exceeds 10, so the scan restarts with zero delay and the reused callback.
                if(emptyScanCount > 10){
                    stopBeaconScan2()
                    scanReportDelay = 0L
                    startScan()
                }
                emptyScanCount ++
            }else{
                emptyScanCount = 0
                if (results != null) {
                    onBeaconListScanned(uuids,results)
                }

            }

        }

        /**
         * 处理扫描到的Beacon列表
         * @param uuids Beacon UUID列表
         * @param scanResultList 扫描结果列表
         */
        private fun onBeaconListScanned(
            uuids: List<String>?,
            scanResultList: MutableList<ScanResult>,
        ) {
            // Each batch gets its own coroutine on the Default dispatcher; lock serialises them
            // with startBeaconScan2 and release.
            CoroutineScope(Dispatchers.Default).launch {
                synchronized(lock) {
                    for (scanResult in scanResultList) {
                        val device = scanResult.device
                        val rssi = scanResult.rssi
                        val scanRecord = scanResult.scanRecord
                        val bean = ViewBindingAdapters.decodeAppleAltBeacon2(device, rssi, scanRecord?.bytes)
                        if (bean != null && uuids != null) {
                            // A bean is added once per matching list entry, so a UUID listed twice
                            // is buffered twice.
                            for (b in uuids){
                                if(b.equals(bean.uuid,ignoreCase = true)) {
                                    if (beacons.size > 100) {
                                        beacons.removeAt(0)
                                    }
                                    beacons.add(bean)
                                }
                            }

                        }
                    }
                    // Runs while lock is still held, so the buffer cannot change during the
                    // calculation.
                    calculatePosition()
                }
            }
        }

        // 距上次计算超过间隔时才根据收集的Beacon计算位置
        private fun calculatePosition(){
            val gbList = mutableListOf<BeaconInfo>()
            val calcInterval = System.currentTimeMillis() - lastCalcTime
            if(calcInterval > calcIntervalMillis ) {
                if(reportingEnabled){
                    TrackerP.trackCustomPairs("beacon_scan",
                        "beacons" to JSON.toJSON(beacons).toString())
                }
                // Without a listener nothing is computed and neither the buffer nor lastCalcTime
                // is reset.
                resultListener?.apply {
                    gbList.clear()
                    for (b in beacons) {
                        val beaconInfo = BeaconInfo()
                        beaconInfo.major = b.major
                        beaconInfo.minor = b.minor
                        // Here longitude carries the parsed distance text and latitude the RSSI.
                        beaconInfo.longitude = b.distance?.toDouble()
                        beaconInfo.latitude = b.rssi.toDouble()
                        gbList.add(beaconInfo)
                    }
                    // Cleared so the next calculation uses only beacons seen since this one.
                    beacons.clear()
                    lastCalcTime = System.currentTimeMillis()
                    val positionResult = if(singleBeaconMode) {
                        locateSingleBeacon(gbList)
                    } else {
                        locateMultiBeacon(gbList)
                    }

                    // The let block ends in an if without else and so yields Unit, never null;
                    // invoke(null) runs only when positionResult or nearestBeacon is null.
                    positionResult?.nearestBeacon?.let {b->
                        invoke(b)
                        if(reportingEnabled){
                            TrackerP.trackCustomPairs("beacon_scan",
                                "position" to JSON.toJSON(b).toString())
                        }
                    }?: invoke(null)
                }
            }else{
                Log.d("beaconManager","小于三秒，不做计算")
            }

        }

        /**
         * Only logged; the scan is neither retried nor marked as stopped.
         */
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.e(TAG,"onScanFailed: errorCode->$errorCode")
        }

        /**
         * Used when the report delay is zero; each single result goes through the same batch path
         * as a one-element list.
         */
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.let {
                onBeaconListScanned(uuids,mutableListOf(it))
            }

        }
    }
    companion object{

        private const val TAG = "===BeaconManager"

        @Volatile
        private var INSTANCE: BeaconManager? = null

        fun getInstance(): BeaconManager {
            // Double-checked locking: the volatile field is read without locking, and only a miss
            // synchronizes and creates the instance once.
            return INSTANCE?: synchronized(this) {
                val instance = INSTANCE ?: BeaconManager()
                INSTANCE = instance
                instance
            }
        }
    }
}
