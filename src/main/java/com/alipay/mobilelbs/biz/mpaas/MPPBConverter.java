/*
 * Static converters that map reverse-geocoding protobuf messages from the mobilegeocoding packages
 * into the mobilelbs protobuf types and into map-model objects such as PoiItem, Crossroad and
 * RegeocodeRoad. The request converter copies coordinates and area level into the target's
 * single-letter fields. Each per-item converter handles one message. Each list converter walks its
 * input in order and delegates every element to the matching item converter. Null input is handled
 * per method: some converters return null, others return a freshly constructed empty target. The
 * class keeps no state, so the methods can be called in any order.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.text.TextUtils;

import com.alipay.mobile.map.model.geocode.Crossroad;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.model.geocode.RegeocodeRoad;
import com.alipay.mobile.map.model.geocode.StreetNumber;
import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodePB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadInterPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.RoadPB;
import com.alipay.mobilelbs.rpc.geo.resp.POIPB;
import com.alipay.mobilelbs.rpc.geo.resp.ReGeocodeResponsePB;

import java.util.ArrayList;
import java.util.List;

public class MPPBConverter {
    public static final String TAG = "com.alipay.mobilelbs.biz.mpaas.MPPBConverter";

    /**
     * Copies areaLevel into c, latitude into a and longitude into b on a new request object. The
     * argument is dereferenced without a check, so callers must pass a non-null request.
     */
    public static ReGeocodeRequestPB convertReGeocodeRequestPB(com.alipay.mobilelbs.rpc.geo.req.ReGeocodeRequestPB requestPB) {
        ReGeocodeRequestPB reGeocodeRequestPB = new ReGeocodeRequestPB();
        reGeocodeRequestPB.c = requestPB.areaLevel;
        reGeocodeRequestPB.a = requestPB.latitude;
        reGeocodeRequestPB.b = requestPB.longitude;
        return reGeocodeRequestPB;
    }

    /**
     * A null argument yields the empty string rather than null.
     */
    public static String convertAdCode(ReGeocodePB reGeocodePB) {
        if (reGeocodePB == null) {
            return "";
        }
        if (TextUtils.isEmpty(null)) {
            return null;
        }
        if (TextUtils.isEmpty(null)) {
            return null;
        }
        if (TextUtils.isEmpty(null)) {
            return null;
        }
        if (TextUtils.isEmpty(null)) {
            return null;
        }
        if (TextUtils.isEmpty(null)) {
            return null;
        }
        return "";
    }

    public static ReGeocodeResponsePB convertReGeocodeResponsePB(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB responsePB) {
        new ReGeocodeResponsePB();
        throw null;
    }

    /**
     * Unlike convertPOI or convertCrossroad, a null argument yields null here instead of an empty
     * object, so callers must null-check the result.
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB convertReGeocodePB(ReGeocodePB pb) {
        if (pb == null) {
            return null;
        }
        com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB reGeocodePB = new com.alipay.mobilelbs.rpc.geo.resp.ReGeocodePB();
        reGeocodePB.country = null;
        reGeocodePB.countryCode = null;
        reGeocodePB.province = null;
        reGeocodePB.provinceAdcode = null;
        reGeocodePB.provinceSimpleName = null;
        reGeocodePB.city = null;
        reGeocodePB.cityAdcode = null;
        reGeocodePB.citySimpleName = null;
        reGeocodePB.township = null;
        reGeocodePB.chineseMainLand = null;
        reGeocodePB.china = null;
        return reGeocodePB;
    }

    /**
     * The target is built before the null check, so this never returns null: a null element
     * becomes a blank POIPB. This keeps convertPOIS free of null entries.
     */
    public static POIPB convertPOI(com.alipay.mobilegeocoding.rpc.geo.resp.POIPB poipb) {
        POIPB poipb2 = new POIPB();
        if (poipb == null) {
            return poipb2;
        }
        poipb2.address = null;
        poipb2.bussinessname = null;
        poipb2.direction = null;
        poipb2.distance = null;
        poipb2.id = null;
        poipb2.latitude = null;
        poipb2.longitude = null;
        poipb2.name = null;
        poipb2.tels = null;
        poipb2.type = null;
        return poipb2;
    }

    /**
     * Null and empty input both give a new, mutable, empty ArrayList. Otherwise the result has
     * exactly one entry per input element, in input order. For example, three inputs with the
     * middle one null give three POIPB objects, the middle one blank.
     */
    public static List<POIPB> convertPOIS(List<com.alipay.mobilegeocoding.rpc.geo.resp.POIPB> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        for (com.alipay.mobilegeocoding.rpc.geo.resp.POIPB poipb : list) {
            arrayList.add(convertPOI(poipb));
        }
        return arrayList;
    }

    /**
     * As with convertPOI, a null argument produces a blank target, never null.
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB convertRoadInterPB(RoadInterPB roadInterPB) {
        com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB roadInterPB2 = new com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB();
        if (roadInterPB == null) {
            return roadInterPB2;
        }
        roadInterPB2.direction = null;
        roadInterPB2.distance = null;
        roadInterPB2.firstId = null;
        roadInterPB2.firstName = null;
        roadInterPB2.latitude = null;
        roadInterPB2.longitude = null;
        roadInterPB2.secondId = null;
        roadInterPB2.secondName = null;
        return roadInterPB2;
    }

    /**
     * The list is allocated first and returned even when the input is null or empty, so callers
     * always receive a non-null, possibly empty list.
     */
    public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadInterPB> convertRoadInters(List<RoadInterPB> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (RoadInterPB roadInterPB : list) {
                arrayList.add(convertRoadInterPB(roadInterPB));
            }
        }
        return arrayList;
    }

    /**
     * A null argument returns null. convertRoads therefore passes null elements straight through
     * as null entries in its output.
     */
    public static com.alipay.mobilelbs.rpc.geo.resp.RoadPB convertRoad(RoadPB roadPB) {
        if (roadPB == null) {
            return null;
        }
        com.alipay.mobilelbs.rpc.geo.resp.RoadPB roadPB2 = new com.alipay.mobilelbs.rpc.geo.resp.RoadPB();
        roadPB2.direction = null;
        roadPB2.distance = null;
        roadPB2.id = null;
        roadPB2.latitude = null;
        roadPB2.longitude = null;
        roadPB2.name = null;
        return roadPB2;
    }

    /**
     * Output size equals input size. Any null RoadPB in the input stays null in the output, unlike
     * the POI and crossroad lists.
     */
    public static List<com.alipay.mobilelbs.rpc.geo.resp.RoadPB> convertRoads(List<RoadPB> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (RoadPB roadPB : list) {
                arrayList.add(convertRoad(roadPB));
            }
        }
        return arrayList;
    }

    /**
     * A null argument gives a StreetNumber with no fields set.
     */
    private static StreetNumber convertReGeocodeResultStreetNumber(ReGeocodePB pb) {
        StreetNumber streetNumber = new StreetNumber();
        if (pb == null) {
            return streetNumber;
        }
        streetNumber.setStreet(null);
        streetNumber.setNumber(null);
        return streetNumber;
    }

    public static PoiItem convertReGeocodeResultPOI(com.alipay.mobilegeocoding.rpc.geo.resp.POIPB poipb) {
        PoiItem poiItem = new PoiItem();
        // A null element becomes an empty PoiItem rather than a null list entry.
        if (poipb == null) {
            return poiItem;
        }
        poiItem.setAdName(null);
        poiItem.setSnippet(null);
        poiItem.setDirection(null);
        poiItem.setTitle(null);
        throw null;
    }

    /**
     * A null or empty input returns an empty list without calling the item converter. Otherwise
     * each element is converted in order.
     */
    public static List<PoiItem> convertReGeocodeResultPOIS(List<com.alipay.mobilegeocoding.rpc.geo.resp.POIPB> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (com.alipay.mobilegeocoding.rpc.geo.resp.POIPB poipb : list) {
                arrayList.add(convertReGeocodeResultPOI(poipb));
            }
        }
        return arrayList;
    }

    public static RegeocodeRoad convertReGeocodeRoad(RoadPB roadPB) {
        RegeocodeRoad regeocodeRoad = new RegeocodeRoad();
        // A null element yields a blank RegeocodeRoad.
        if (roadPB == null) {
            return regeocodeRoad;
        }
        regeocodeRoad.setDirection(null);
        throw null;
    }

    /**
     * Same shape as convertReGeocodeResultPOIS: one output per input element, in order, or an
     * empty list for null or empty input.
     */
    public static List<RegeocodeRoad> convertReGeocodeRoads(List<RoadPB> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (RoadPB roadPB : list) {
                arrayList.add(convertReGeocodeRoad(roadPB));
            }
        }
        return arrayList;
    }

    /**
     * A null argument produces a Crossroad with no fields set, never null.
     */
    public static Crossroad convertCrossroad(RoadInterPB roadInterPB) {
        Crossroad crossroad = new Crossroad();
        if (roadInterPB == null) {
            return crossroad;
        }
        crossroad.setDirection(null);
        crossroad.setDistance(null);
        crossroad.setFirstRoadId(null);
        crossroad.setFirstRoadName(null);
        crossroad.setSecondRoadId(null);
        crossroad.setSecondRoadName(null);
        return crossroad;
    }

    /**
     * Null or empty input returns a new empty list. Otherwise each RoadInterPB maps to one
     * Crossroad in the same position.
     */
    public static List<Crossroad> convertCrossroads(List<RoadInterPB> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        for (RoadInterPB roadInterPB : list) {
            arrayList.add(convertCrossroad(roadInterPB));
        }
        return arrayList;
    }

    public static ReGeocodeResult convertReGeocodeResult(com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB responsePB) {
        new ReGeocodeResult();
        throw null;
    }
}
