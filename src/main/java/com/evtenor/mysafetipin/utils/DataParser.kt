/*
 * Turns directions-style JSON into app models and map points. getRouteLegs and parse both walk the
 * top-level "routes" array: the first returns the first leg of each route as raw JSON text, and
 * the second flattens every step polyline of every leg into one LatLng list per route.
 * parseSingleLeg reads one leg, wrapped as data.leg, into a LegsModel with its StepsModel list.
 * All three rely on decodePoly for polylines, and on JSON errors they return what they had built
 * so far instead of throwing.
 */
package com.evtenor.mysafetipin.utils

import com.google.android.gms.maps.model.LatLng
import com.evtenor.mysafetipin.data.model.LegsModel
import com.evtenor.mysafetipin.data.model.StepsModel

import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DataParser {

    fun getRouteLegs(jObject: JSONObject): List<String> {
        var jResultObjArray : JSONArray
        var jResultObj : Any
        var jLegsObjArray : JSONArray
        var jLegsObj : org.json.JSONObject
        val routesArray : MutableList<String> = ArrayList()
        try {
            jResultObjArray = jObject.getJSONArray("routes")
            for (i in 0 until jResultObjArray.length()){
                jResultObj = jResultObjArray.get(i)
                jLegsObjArray = (jResultObj as org.json.JSONObject).getJSONArray("legs")
                // Only the first leg of each route is kept. A route whose legs array is empty
                // throws JSONException, which ends the loop and returns the routes collected
                // before it.
                jLegsObj = jLegsObjArray.getJSONObject(0)
                routesArray.add(jLegsObj.toString())
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e:Exception){
            e.printStackTrace()
        }
        return routesArray
    }

    fun parseSingleLeg(strLeg: String): LegsModel {
        // Filled field by field; on a JSONException the partly filled model is returned, and the
        // later fields keep their LegsModel defaults.
        var leg = LegsModel()
        try {
            val jRootLegObj = JSONObject(strLeg)
            val jBodyObj = jRootLegObj.getJSONObject("data")
            val jlegObj = jBodyObj.getJSONObject("leg")
            var jLegObj = jlegObj.getJSONObject("distance")
            leg.distance = jLegObj.getString("text")
            // A fresh random tag is assigned on every call, so parsing the same leg twice gives
            // two different tags.
            leg.myCustomTag = UUID.randomUUID().toString()
            jLegObj = jlegObj.getJSONObject("duration")
            leg.duration = jLegObj.getString("text")
            leg.startAddress = jlegObj.getString("start_address")
            leg.endAddress = jlegObj.getString("end_address")
            leg.startLocLat = jlegObj.getJSONObject("start_location").getDouble("lat")
            leg.startLocLng = jlegObj.getJSONObject("start_location").getDouble("lng")
            leg.endLocLat = jlegObj.getJSONObject("end_location").getDouble("lat")
            leg.endLocLng = jlegObj.getJSONObject("end_location").getDouble("lng")
            leg.score = jlegObj.getInt("score")
            val jStepsArray = jlegObj.getJSONArray("steps")
            for (j in 0 until jStepsArray.length()) {
                val jStepObj = jStepsArray.getJSONObject(j)
                val stepObj = StepsModel()
                // The step score is read as a string and then parsed. A non-numeric value raises
                // NumberFormatException, which is not a JSONException and so escapes this method.
                stepObj.colorValue = Integer.parseInt(jStepObj.getString("score"))
                val polyline = jStepObj.getJSONObject("polyline").getString("points")
                stepObj.listLatLng.addAll(decodePoly(polyline))
                val jStepLatLngObj = jStepObj.getJSONObject("start_location")
                // Step coordinates are kept as strings, unlike the leg's start and end, which are
                // read as doubles.
                stepObj.startLocationLat = jStepLatLngObj.getString("lat")
                stepObj.startLocationLng = jStepLatLngObj.getString("lng")
                val jEndLatLngObj = jStepObj.getJSONObject("end_location")
                stepObj.endLocationLat = jEndLatLngObj.getString("lat")
                stepObj.endLocationLng = jEndLatLngObj.getString("lng")
                leg.stepList.add(stepObj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return leg
    }

    fun parse(jObject: JSONObject): List<List<LatLng>> {
        val routes : MutableList<List<LatLng>> = ArrayList()
        var jroutes: JSONArray
        var jlegs: JSONArray
        var jsteps: JSONArray
        var jsonObj: Any

        try {
            jroutes = jObject.getJSONArray("routes")

            /** Traversing all routes  */

            for (i in 0 until jroutes.length()) {
                jsonObj = jroutes.get(i)
                jlegs = (jsonObj as org.json.JSONObject).getJSONArray("legs")
                // Collects the points of every leg and step of this route in order, so that each
                // route becomes one continuous polyline.
                val path: MutableList<LatLng> = ArrayList()

                /** Traversing all legs  */
                for (j in 0 until jlegs.length()) {
                    jsonObj = jlegs.get(j)
                    jsteps = (jsonObj as org.json.JSONObject).getJSONArray("steps")

                    /** Traversing all steps  */
                    for (k in 0 until jsteps.length()) {
                        jsonObj = jsteps.get(k)
                        // These casts assume JSON objects and a string; a value of another type
                        // throws ClassCastException, which the silent second handler below
                        // swallows.
                        val polylineObj = (jsonObj as org.json.JSONObject).get("polyline") as JSONObject
                        val polyline = polylineObj.get("points") as String
                        val list: List<LatLng> = decodePoly(polyline)
                        path.addAll(list)
                    }
                }
                // The path is added only after all of its steps decode, so a failure partway
                // through a route drops that route but keeps the earlier ones.
                routes.add(path)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
        }


        return routes
    }

    fun legsToJson(legsModel: LegsModel){

    }

    /**
     * Decodes an encoded polyline. Each coordinate is a run of characters; subtracting 63 from
     * each gives a 5-bit chunk plus a continuation bit 0x20, least significant chunk first. The
     * lowest bit of the assembled value marks a negative number. Each value is a delta added to
     * the previous latitude or longitude, then divided by 1E5 to give degrees.
     */
    private fun decodePoly(encoded: String): List<LatLng> {
        val poly: MutableList<LatLng> = ArrayList()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0
        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            do {
                // For example '?' has code 63, which gives b = 0: no continuation bit, so the
                // value is 0.
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // Sign decoding: result 2 gives 1, while result 3 gives (1).inv() = -2.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // lat and lng accumulate, so every point is relative to the one before it; an empty
            // input yields an empty list.
            lat += dlat
            shift = 0
            result = 0
            do {
                // An input that ends right after a latitude throws StringIndexOutOfBoundsException
                // here.
                b = encoded[index++].code-63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng
            val p = LatLng(
                lat.toDouble() / 1E5,
                lng.toDouble() / 1E5
            )
            poly.add(p)
        }
        return poly
    }
}
